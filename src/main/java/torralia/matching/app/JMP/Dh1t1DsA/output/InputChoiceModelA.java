/*
 * Builds a white form that edits the min, max and count of k1 and k2, with each text field
 * prefilled from a ProblemModelA. The grid has four columns: k1 labels in column 0 with their
 * fields in column 1, and k2 labels in column 2 with their fields in column 3. Rows 0, 1 and 2
 * hold min, max and n. The fields are public so the owner can read what was typed, and the panel
 * reads nothing back itself.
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

public class InputChoiceModelA extends JPanel {

	public InputChoiceModelA(ProblemModelA prob) {
		super();
		// The arrays K1 and K2 and all labels come from field initialisers, which run after
		// super() and before this body, so they already exist here; only the array elements and
		// the n fields are created now.
		K1N = new JTextField(prob.NK1+"", 3);
		K2N = new JTextField(prob.NK2+"", 3);
		// Index 0 goes on the min row and index 1 on the max row, so prob.K1 and prob.K2 need at
		// least two entries.
		for (int i = 0; i < 2; i++) {
			K1[i] = new JTextField(prob.K1[i]+"", 3);
			K2[i] = new JTextField(prob.K2[i]+"", 3);
		}
		setLayout(new GridBagLayout());
		setBackground(Color.WHITE);
		// setStyle must come after the fields are created, because it dereferences every one of
		// them.
		setStyle();
		add(k1min, new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0,
				 GridBagConstraints.WEST, 0,
				 new Insets(5,5,5,5), 0, 0));
		add(k1max, new GridBagConstraints(0, 1, 1, 1, 100.0, 100.0,
				GridBagConstraints.WEST, 0, 
				new Insets(5,5,5,5), 0, 0));
		add(k1n, new GridBagConstraints(0, 2, 1, 1, 100.0, 100.0, 
				GridBagConstraints.WEST, 0,
				new Insets(5,5,5,5), 0, 0));
		// Fields have weight 0 and labels weight 100, so spare width goes to the label columns;
		// the right inset of 50 separates the k1 fields from the k2 labels.
		add(K1[0], new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.EAST, 0,
				new Insets(5,5,5,50), 0, 0));
		add(K1[1], new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, 0,
				new Insets(5,5,5,50), 0, 0));
		add(K1N, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, 0,
				new Insets(5,5,5,50), 0, 0));
		add(k2min, new GridBagConstraints(2, 0, 1, 1, 100.0, 100.0,
				 GridBagConstraints.WEST, 0,
				 new Insets(5,50,5,5), 0, 0));
		add(k2max, new GridBagConstraints(2, 1, 1, 1, 100.0, 100.0,
				GridBagConstraints.WEST, 0, 
				new Insets(5,50,5,5), 0, 0));
		add(k2n, new GridBagConstraints(2, 2, 1, 1, 100.0, 100.0, 
				GridBagConstraints.WEST, 0,
				new Insets(5,50,5,5), 0, 0));
		add(K2[0], new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.EAST, 0,
				new Insets(5,5,5,5), 0, 0));
		add(K2[1], new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, 0,
				new Insets(5,5,5,5), 0, 0));
		add(K2N, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, 0,
				new Insets(5,5,5,5), 0, 0));
	}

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
	}
	
	public JTextField K1[] = new JTextField[2];
	public JTextField K1N;
	public JTextField K2[] = new JTextField[2];
	public JTextField K2N;
	
	JLabel k1min = new JLabel("k1: min");
	JLabel k1max = new JLabel("k1: max");
	JLabel k1n = new JLabel("k1: n");
	JLabel k2min = new JLabel("k2: min");
	JLabel k2max = new JLabel("k2: max");
	JLabel k2n = new JLabel("k2: n");

}
