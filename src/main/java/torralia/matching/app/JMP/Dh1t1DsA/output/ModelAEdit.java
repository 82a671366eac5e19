/*
 * Extends ModelASetup by putting a ModelSelect into its panel01. Pressing a model button replaces
 * the inherited PROB with that model's problem, cast to ProblemModelA.
 */
package torralia.matching.app.JMP.Dh1t1DsA.output;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import torralia.matching.app.JMP.output.ModelSelect;
import torralia.matching.lib.economics.JMP.Dh1t1DsA.ProblemModelA;

public class ModelAEdit extends ModelASetup {

	public ModelAEdit() {
		super();
		setSelectPanel();
	}
	
	void setSelectPanel() {
		panel01.add(select, new GridBagConstraints(
				0, 0, 1, 1, 100.0, 100.0,
				GridBagConstraints.CENTER, 0, 
				new Insets(5,5,5,5), 0, 0));
		for (int i = 0; i < select.models.length; i++) {
			select.modelbuttons[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The action command is used as the button's index into select.models, so the
					// commands must be numbers. The cast throws ClassCastException if that PROBLEM
					// is not a ProblemModelA.
					int i = Integer.parseInt(e.getActionCommand());
					PROB = (ProblemModelA) select.models[i].PROBLEM;
				}
			});
		}
	}
	
	
	
	ModelSelect select = new ModelSelect();

}
