/*
 * Lays out one editable text field for each coefficient of a surplus formula, one block for each
 * joint choice k of a ProblemModelB. The constructor first creates all the fields from the model's
 * arrays. It then adds, for each k, the fixed text fragments and the fields at the grid cells
 * listed in the position tables. The fragments and fields alternate across the columns, so each
 * block reads as a formula over two rows.
 */
package torralia.matching.app.JMP.Dh1t1DsB.output;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import torralia.matching.app.gui.Style;
import torralia.matching.lib.economics.JMP.Dh1t1DsB.ProblemModelB;

public class InputSurplusModelB extends JPanel {

  /**
   * ax and bx hold one field per choice k, while a, b, c and B each hold NK rows of three fields.
   */
  public JTextField[] ax;
  public JTextField[] bx;
  public JTextField[][] a;
  public JTextField[][] b;
  public JTextField[][] c;
  public JTextField[][] B;
  public static String FNAME;
  /**
   * text[0][0] is overwritten for each k before its labels are built; each row of text must have
   * as many entries as the matching row of textInd (12 and 10), or addElements fails.
   */
  String[][] text =
      {
       { "u (k = )", "(x1*k1*", "+ k1*", " + k2*", "+", ")", " +", "", "(k1*k1*",
          "+  k1*k2*", "+  k2*k2*", ")  + " },
       { "(x2*k1*", "+ k1*", " + k2*", "+", ")", "+", "(k1*", "+ k2*", " + ", ")" } };

  // grid columns of the labels in text, row by row
  int[][] textInd =
      {
       { 0, 2, 4, 6, 8, 10, 11, 12, 13, 15, 17, 19 },
       { 2, 4, 6, 8, 10, 11, 13, 15, 17, 19 } };

  // {column, row} of each input field within the block of one choice k
  int[] axpos = new int[] { 3, 0 };
  int[] bxpos = new int[] { 3, 1 };
  /**
   * The row is offset by 3k, so a[k][1] for k = 2 goes to column 7, row 6.
   */
  int[][] apos = new int[][] { { 5, 0 }, { 7, 0 }, { 9, 0 } };
  int[][] bpos = new int[][] { { 5, 1 }, { 7, 1 }, { 9, 1 } };
  int[][] cpos = new int[][] { { 14, 1 }, { 16, 1 }, { 18, 1 } };
  int[][] Bpos = new int[][] { { 14, 0 }, { 16, 0 }, { 18, 0 } };
  int[][] fpos = new int[][] { { 1, 0 }, { 12, 1 } };

  ProblemModelB PROBLEM;

  /**
   * setTextFields must come first, because addElements reads the arrays it fills; with NK = 0 the
   * panel ends up empty.
   */
  public InputSurplusModelB(ProblemModelB prob) {
    this.PROBLEM = prob;
    setTextFields();
    this.setLayout(new GridBagLayout());
    this.setBackground(Color.WHITE);
    for (int k = 0; k < PROBLEM.NK; k++) {
      // Each new JLabel keeps the string it was given, so later updates do not change earlier
      // labels; after the loop, text[0][0] holds the label for the last k.
      text[0][0] = "u(k = " + k + ") = ";
      addElements(k);
    }
  }

  /**
   * Block k fills rows 3k and 3k+1 and places nothing in row 3k+2; row 3k reads "(x1*k1*[ax] +
   * k1*[a0] + k2*[a1] + [a2]) + (k1*k1*[B0] + k1*k2*[B1] + k2*k2*[B2]) +".
   */
  public void addElements(int k) {
    for (int i = 0; i < 2; i++) {
      for (int j = 0; j < text[i].length; j++) {
        JLabel lt = new JLabel(text[i][j]);
        lt.setFont(Style.font01);
        this.add(lt,
            new GridBagConstraints(textInd[i][j], i + 3 * k, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                    5, 5, 5, 5), 0, 0));
      }
    }
    for (int i = 0; i < 3; i++) {
      this.add(a[k][i],
          new GridBagConstraints(apos[i][0], apos[i][1] + 3 * k, 1, 1, 0.0,
              0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 5, 5, 5), 0, 0));
      this.add(b[k][i],
          new GridBagConstraints(bpos[i][0], bpos[i][1] + 3 * k, 1, 1, 0.0,
              0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 5, 5, 5), 0, 0));
      this.add(c[k][i],
          new GridBagConstraints(cpos[i][0], cpos[i][1] + 3 * k, 1, 1, 0.0,
              0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 5, 5, 5), 0, 0));
      this.add(B[k][i],
          new GridBagConstraints(Bpos[i][0], Bpos[i][1] + 3 * k, 1, 1, 0.0,
              0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 5, 5, 5), 0, 0));
    }
    this.add(ax[k], new GridBagConstraints(axpos[0], axpos[1] + 3 * k, 1, 1,
        0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 5, 5, 5), 0, 0));
    this.add(bx[k], new GridBagConstraints(bxpos[0], bxpos[1] + 3 * k, 1, 1,
        0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 5, 5, 5), 0, 0));
  }

  /**
   * This expects PROBLEM.ax and PROBLEM.bx to have at least NK entries, and a, b, c and B to have
   * at least NK rows of three; each field starts with the model value as text.
   */
  public void setTextFields() {
    ax = new JTextField[PROBLEM.NK];
    bx = new JTextField[PROBLEM.NK];
    a = new JTextField[PROBLEM.NK][3];
    b = new JTextField[PROBLEM.NK][3];
    c = new JTextField[PROBLEM.NK][3];
    B = new JTextField[PROBLEM.NK][3];
    for (int k = 0; k < PROBLEM.NK; k++) {
      ax[k] = new JTextField(PROBLEM.ax[k] + "", 3);
      ax[k].setFont(Style.font01);
      bx[k] = new JTextField(PROBLEM.bx[k] + "", 3);
      bx[k].setFont(Style.font01);
      for (int i = 0; i < 3; i++) {
        a[k][i] = new JTextField(PROBLEM.a[k][i] + "", 3);
        a[k][i].setFont(Style.font01);
        b[k][i] = new JTextField(PROBLEM.b[k][i] + "", 3);
        b[k][i].setFont(Style.font01);
        c[k][i] = new JTextField(PROBLEM.c[k][i] + "", 3);
        c[k][i].setFont(Style.font01);
        B[k][i] = new JTextField(PROBLEM.B[k][i] + "", 3);
        B[k][i].setFont(Style.font01);
      }
    }
  }

}
