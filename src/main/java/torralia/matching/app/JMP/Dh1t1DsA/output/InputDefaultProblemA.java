/*
 * Offers the built-in problems as mutually exclusive radio buttons in one ButtonGroup. Choosing
 * one stores DefaultSetup.setProblem(index) in the public PROBLEM field for a caller to read. No
 * button starts selected, so PROBLEM stays null until the first press.
 */
package torralia.matching.app.JMP.Dh1t1DsA.output;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import torralia.matching.app.gui.Style;
import torralia.matching.lib.economics.JMP.Dh1t1DsA.DefaultSetup;
import torralia.matching.lib.economics.JMP.Dh1t1DsA.ProblemModelA;

public class InputDefaultProblemA extends JPanel {

	public InputDefaultProblemA() {
		super();
		setLayout(new GridBagLayout());
		setBackground(Color.WHITE);
		for (int m = 0; m < PROBLEM_NAMES.length; m++) {
			DEFAULT_PROBLEMS[m] = new JRadioButton(PROBLEM_NAMES[m]);
			DEFAULT_PROBLEMS[m].setFont(Style.font01);
			// The action command carries the button's index, e.g. "1" for one-sided matching, and
			// the listener parses it back to pick the problem.
			DEFAULT_PROBLEMS[m].setActionCommand(m+"");
			DEFAULT_PROBLEMS[m].setBackground(Color.WHITE);
			DEFAULT_PROBLEMS[m].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int m = Integer.parseInt(e.getActionCommand());
					PROBLEM = DefaultSetup.setProblem(m);
				}
			});
			group.add(DEFAULT_PROBLEMS[m]);
			add(DEFAULT_PROBLEMS[m], new GridBagConstraints(
					0, m, 1, 1, 100.0, 100.0,
					GridBagConstraints.WEST, 0,
					new Insets(5, 5, 5, 5), 0, 0));
		}
	}
	
	String[] PROBLEM_NAMES = {
			"basic example", "one-sided matching",
	};
	/**
	 * Sized from PROBLEM_NAMES, which is declared above, so its length is set when this
	 * initialiser runs.
	 */
	JRadioButton[] DEFAULT_PROBLEMS = new JRadioButton[PROBLEM_NAMES.length];
	ButtonGroup group = new ButtonGroup();
	
	public ProblemModelA PROBLEM;
}
