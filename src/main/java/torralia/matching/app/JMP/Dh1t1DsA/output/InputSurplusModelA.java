/*
 * Lays out an editable surplus formula as a grid of text fragments interleaved with small text
 * fields prefilled from a ProblemModelA. Each fragment takes its column from textInd and its row
 * from its index in text. Each field takes its cell from the matching position array. The fields
 * are public so a caller can read the edited coefficients.
 */
package torralia.matching.app.JMP.Dh1t1DsA.output;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import torralia.matching.app.gui.Style;
import torralia.matching.lib.economics.JMP.Dh1t1DsA.ProblemModelA;

public class InputSurplusModelA extends JPanel {

	public InputSurplusModelA(ProblemModelA prob) {
		super();
		setLayout(new GridBagLayout());
		setBackground(Color.WHITE);
		for (int i = 0; i < 2; i++) {
			// text[i][j] goes to column textInd[i][j] on row i, so the two arrays must keep the
			// same shape.
			for (int j = 0; j < text[i].length; j++) {
				JLabel lt = new JLabel(text[i][j]);
				lt.setFont(Style.font01);
				add(lt, new GridBagConstraints(
						textInd[i][j], i, 1, 1, 0.0, 0.0, 
						GridBagConstraints.WEST, 0, 
						new Insets(5,5,5,5), 0, 0));
			}
		}
		for (int i = 0; i < 2; i++) {
			a[i] = new JTextField(prob.a[i]+"", 3);
			a[i].setFont(Style.font01);
			b[i] = new JTextField(prob.b[i]+"", 3);
			b[i].setFont(Style.font01);
			// The B fields hold entries of the matrix prob.B: slots 0 and 2 get the diagonal
			// B[0][0] and B[1][1], and slot 1 gets B[1][0] just below.
			B[2*i] = new JTextField(prob.B[i][i]+"", 3);
			B[2*i].setFont(Style.font01);
			add(a[i], new GridBagConstraints(
					apos[i][0], apos[i][1], 1, 1, 0.0, 0.0, 
					GridBagConstraints.EAST, 0, 
					new Insets(5,5,5,5), 0, 0));
			add(b[i], new GridBagConstraints(
					bpos[i][0], bpos[i][1], 1, 1, 0.0, 0.0, 
					GridBagConstraints.EAST, 0, 
					new Insets(5,5,5,5), 0, 0));
		}
		B[1] = new JTextField(prob.B[1][0]+"", 3);
		B[1].setFont(Style.font01);
		for (int i = 0; i < 3; i++) {
			c[i] = new JTextField(prob.c[i]+"", 3);
			c[i].setFont(Style.font01);
			add(c[i], new GridBagConstraints(
					cpos[i][0], cpos[i][1], 1, 1, 0.0, 0.0, 
					GridBagConstraints.EAST, 0, 
					new Insets(5,5,5,5), 0, 0));
			// This loop adds all three B fields, which is why B[1] has to be created before it.
			add(B[i], new GridBagConstraints(
					Bpos[i][0], Bpos[i][1], 1, 1, 0.0, 0.0, 
					GridBagConstraints.EAST, 0, 
					new Insets(5,5,5,5), 0, 0));
		}
		lf.setFont(Style.font04);
		add(lf, new GridBagConstraints(
				fpos[0], fpos[1], 1, 1, 0.0, 0.0, 
				GridBagConstraints.CENTER, 0, 
				new Insets(0,0,0,0), 0, 0));
	}
	
	public JTextField a[] = new JTextField[2];
	public JTextField b[] = new JTextField[2];
	public JTextField c[] = new JTextField[3];
	public JTextField B[] = new JTextField[3];
	
	/**
	 * Traced with the positions below, row 0 reads u = x1*(k1*a0 + k2*a1) + (k1*k1*B0 + k1*k2*B1 +
	 * k2*k2*B2), and row 1 reads x2*(k1*b0 + k2*b1) + f(k1*c0 + k2*c1 + k3*c2), with the f label
	 * in column 7.
	 */
	String text[][] = {
			{"u = ", "x1*(k1*", "+ k2*", ")", " +", "", 
				"(k1*k1*", "+  k1*k2*", "+  k2*k2*", ")"},
			{"x2*(k1*", "+ k2*", ")", "+", "(k1*", "+ k2*", "  + k3*", ")"}
	};
	
	int textInd[][] = {
			{0, 1, 3, 5, 6, 7, 8, 10, 12, 14},
			{1, 3, 5, 6, 8, 10, 12, 14}
	};
	
	int apos[][] = {
			{2,0},
			{4,0}
	};
	
	int bpos[][] = {
			{2,1},
			{4,1}
	};
	
	int cpos[][] = {
			{9,1}, {11,1}, {13,1}
	};
	
	int Bpos[][] = {
			{9,0},{11,0},{13,0}
	};
	
	int fpos[] = {7,1};
	
	JLabel lf = new JLabel("f");
}
