/*
 * Builds a white form on a three-column grid: a title across all columns, a header row for male
 * and female types, then a mean row and a stdev row. Each text field starts from the matching X1
 * or X2 value of the problem. The fields are only filled and placed here, and nothing in this
 * class parses their text.
 */
package torralia.matching.app.JMP.output;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import torralia.matching.app.gui.Style;
import torralia.matching.lib.economics.JMP.util.Problem1DTypes;

/**
 * Input of the normal distribution of 1-dimensional types: index 0 holds the male and index 1
 * the female mean and standard deviation.
 */
public class InputNormal1D extends JPanel{

	public JTextField[] MEAN = new JTextField[2];
	public JTextField[] STDEV = new JTextField[2];
	
	public InputNormal1D(Problem1DTypes prob){
		
		// Each field is three columns wide and shows the value as text made by string
		// concatenation, so a double 0.5 shows as "0.5".
		MEAN[0] = new JTextField(prob.X1MEAN+"",3);
		STDEV[0] = new JTextField(prob.X1STDEV+"",3);
		MEAN[1] = new JTextField(prob.X2MEAN+"",3);
		STDEV[1] = new JTextField(prob.X2STDEV+"",3);
		
		this.setLayout(new GridBagLayout());
		this.setBackground(Color.WHITE);
		
		// The title spans grid width 3 and has a wider right inset of 15.
		add(label("Normal distribution"), new GridBagConstraints(0,0,3,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5,5,5,15),0,0));
		add(label("Male types"), new GridBagConstraints(1,1,1,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		add(label("Female types"), new GridBagConstraints(2,1,1,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		add(label("mean:"), new GridBagConstraints(0,2,1,1,100,100,GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		add(label("stdev:"), new GridBagConstraints(0,3,1,1,100,100,GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		// Entry i goes into grid column 1+i, under the header for its sex.
		for(int i=0; i<2; i++){
			MEAN[i].setFont(Style.font01);
			STDEV[i].setFont(Style.font01);
			add(MEAN[i], new GridBagConstraints(1+i,2,1,1,0,0,GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
			add(STDEV[i], new GridBagConstraints(1+i,3,1,1,0,0,GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		}
	}
	
	/**
	 * Gives every label the shared font of the form.
	 */
	JLabel label(String text){
		JLabel l = new JLabel(text);
		l.setFont(Style.font01);
		return l;
	}
}
