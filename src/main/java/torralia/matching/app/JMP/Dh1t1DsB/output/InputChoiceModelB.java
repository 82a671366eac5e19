/*
 * Builds a white input panel that shows a model's ranges for the two choice variables k1 and k2
 * and the number of joint choices k, each as an editable text field. The constructor creates the
 * fields from the values in the ProblemModelB it receives. It then applies fonts and places labels
 * and fields in a four-column grid. Last, it adds a sub-panel holding the joint-choice count below
 * the grid. The public fields let other code read what the user typed.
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

public class InputChoiceModelB extends JPanel {
  /**
   * Index 0 sits next to the "min" label and index 1 next to the "max" label, and both start with
   * prob.K1[0] and prob.K1[1]; K2 follows the same layout for k2.
   */
  public JTextField[] K1 = new JTextField[2];
  public JTextField K1N;
  public JTextField[] K2 = new JTextField[2];
  public JTextField K2N;
  public JTextField KN;

  JLabel k1min = new JLabel("k1: min");
  JLabel k1max = new JLabel("k1: max");
  JLabel k1n = new JLabel("k1: n");
  JLabel k2min = new JLabel("k2: min");
  JLabel k2max = new JLabel("k2: max");
  JLabel k2n = new JLabel("k2: n");
  JLabel lkn = new JLabel("k: n");
  JLabel lt = new JLabel("number of joint choices k");

  public InputChoiceModelB(ProblemModelB prob) {
    // Each value becomes text by concatenation with an empty string, and every field is three
    // columns wide.
    K1N = new JTextField(prob.NK1 + "", 3);
    K2N = new JTextField(prob.NK2 + "", 3);
    for (int i = 0; i < 2; i++) {
      K1[i] = new JTextField(prob.K1[i] + "", 3);
      K2[i] = new JTextField(prob.K2[i] + "", 3);
    }
    this.setLayout(new GridBagLayout());
    this.setBackground(Color.WHITE);
    // This must run after the fields above exist, because it sets their fonts; KN does not exist
    // yet, so setKChoice sets its font.
    setStyle();
    // The grid has column 0 for the k1 labels, column 1 for the k1 fields, column 2 for the k2
    // labels and column 3 for the k2 fields, with rows 0 to 2 for min, max and n; the labels carry
    // weight 100, so they take any extra space.
    this.add(k1min, new GridBagConstraints(0, 0, 1, 1, 100, 100,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(k1max, new GridBagConstraints(0, 1, 1, 1, 100, 100,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(k1n, new GridBagConstraints(0, 2, 1, 1, 100, 100,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // A right inset of 50 here, together with the left inset of 50 on the column-2 labels, keeps
    // about 100 pixels between the k1 group and the k2 group.
    this.add(K1[0], new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 50), 0, 0));
    this.add(K1[1], new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 50), 0, 0));
    this.add(K1N, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 50), 0, 0));
    this.add(k2min, new GridBagConstraints(2, 0, 1, 1, 100, 100,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 50, 5, 5), 0, 0));
    this.add(k2max, new GridBagConstraints(2, 1, 1, 1, 100, 100,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 50, 5, 5), 0, 0));
    this.add(k2n, new GridBagConstraints(2, 2, 1, 1, 100, 100,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 50, 5, 5), 0, 0));
    this.add(K2[0], new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(K2[1], new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(K2N, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    // panel01 is already built here, because field initializers run before the constructor body
    // even though it is declared further down; it spans all four columns in row 3.
    setKChoice(prob);
    this.add(panel01, new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

  }

  /**
   * Calling this a second time would add the three components to panel01 again and replace KN with
   * a new field.
   */
  void setKChoice(ProblemModelB prob) {
    KN = new JTextField(prob.NK + "", 3);
    KN.setFont(Style.font01);

    panel01.setLayout(new GridBagLayout());
    panel01.setBackground(Color.WHITE);
    // The title spans both columns of the sub-panel, and the label and field for k sit in the row
    // beneath it.
    panel01.add(lt, new GridBagConstraints(0, 0, 2, 1, 100, 100,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 15, 15, 15), 0, 0));
    panel01.add(lkn, new GridBagConstraints(0, 1, 1, 1, 100, 100,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 15, 15, 15), 0, 0));
    panel01.add(KN, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 15, 15, 15), 0, 0));

  }

  JPanel panel01 = new JPanel();

  void setStyle() {
    for (int i = 0; i < 2; i++) {
      K1[i].setFont(Style.font01);
      K2[i].setFont(Style.font01);
    }
    k1min.setFont(Style.font01);
    k1max.setFont(Style.font01);
    k2min.setFont(Style.font01);
    k2max.setFont(Style.font01);
    K1N.setFont(Style.font01);
    K2N.setFont(Style.font01);
    k1n.setFont(Style.font01);
    k2n.setFont(Style.font01);
    lkn.setFont(Style.font01);
    lt.setFont(Style.font01);
    // The title is the only component given a colour other than the default.
    lt.setForeground(Color.BLUE);
  }

}
