/*
 * Builds a form of four text fields holding the intercept and slope of the male and female reserve
 * values. Each field starts from the matching value of the problem. A title spans the grid, a
 * header row names the sexes, and the Rc and Rx rows follow.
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
 * Input of the linear functions Rcn + Rxn * x of the males (n = 1) and the females (n = 2).
 */
public class InputReserveValue1D extends JPanel{

	public JTextField Rc1, Rx1, Rc2, Rx2;
	
	public InputReserveValue1D(Problem1DTypes prob){
		
		Rc1 = new JTextField(prob.Rc1+"",3);
		Rx1 = new JTextField(prob.Rx1+"",3);
		Rc2 = new JTextField(prob.Rc2+"",3);
		Rx2 = new JTextField(prob.Rx2+"",3);
		
		this.setLayout(new GridBagLayout());
		this.setBackground(Color.WHITE);
		
		add(label("Reserve value r(x) = Rc + Rx * x"), new GridBagConstraints(0,0,3,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5,5,5,15),0,0));
		add(label("Male types"), new GridBagConstraints(1,1,1,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		add(label("Female types"), new GridBagConstraints(2,1,1,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		add(label("Rc:"), new GridBagConstraints(0,2,1,1,100,100,GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		add(label("Rx:"), new GridBagConstraints(0,3,1,1,100,100,GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		// The first index picks the sex column 1+i and the second the row 2+j, where Rc sits in
		// row 2 and Rx in row 3. For example, Rx2 is fields[1][1] and lands in column 2, row 3.
		JTextField[][] fields = {{Rc1, Rx1}, {Rc2, Rx2}};
		for(int i=0; i<2; i++){
			for(int j=0; j<2; j++){
				fields[i][j].setFont(Style.font01);
				add(fields[i][j], new GridBagConstraints(1+i,2+j,1,1,0,0,GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
			}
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
