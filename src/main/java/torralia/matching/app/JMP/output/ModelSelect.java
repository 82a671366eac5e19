/*
 * Lists the elements returned by MatchingData.getElements(0) as a column of radio buttons, one per
 * element and labelled with its id. The buttons share a group, so at most one can be selected.
 */
package torralia.matching.app.JMP.output;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import torralia.matching.app.gui.Style;
import torralia.matching.lib.economics.JMP.util.MatchingData;
import torralia.matching.lib.economics.JMP.util.MatchingDataElement;

public class ModelSelect extends JPanel{
	
	public JRadioButton[] modelbuttons; 
	ButtonGroup modelgroup = new ButtonGroup();
	public MatchingDataElement[] models;
	
	
	public ModelSelect(){
		
		this.setLayout(new GridBagLayout());
		this.setBackground(Color.WHITE);
		
		this.models =  MatchingData.getElements(0);
		modelbuttons = new JRadioButton[models.length];
		
		for(int i = 0; i < models.length; i++){
			
			modelbuttons[i] = new JRadioButton(models[i].id);
			modelbuttons[i].setBackground(Color.WHITE);
			// The action command is the element's index as text, so a listener can map a selection
			// back to models[i].
			modelbuttons[i].setActionCommand(i+"");
			modelbuttons[i].setFont(Style.font01);
			modelgroup.add(modelbuttons[i]);
			
			this.add(modelbuttons[i], new GridBagConstraints(0,i,1,1,
					0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,
					new Insets(5,50,5,50),0,0));
			
		}		
		
	}

}
