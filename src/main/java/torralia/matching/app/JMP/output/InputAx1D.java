/*
 * Swing form of four text fields for the coefficients of the male and female linear functions,
 * filled from a Problem1DTypes. Column 0 names the rows, column 1 holds the male fields and column
 * 2 the female ones. The fields are public so the caller can read the edited text back; nothing
 * here parses it.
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
 * Input of the linear functions Acn + Axn * x of the males (n = 1) and the females (n = 2).
 */
public class InputAx1D extends JPanel{

	public JTextField Ac1, Ax1, Ac2, Ax2;
	
	public InputAx1D(Problem1DTypes prob){
		
		// Each field starts with the problem's current value as text and is 3 columns wide.
		Ac1 = new JTextField(prob.Ac1+"",3);
		Ax1 = new JTextField(prob.Ax1+"",3);
		Ac2 = new JTextField(prob.Ac2+"",3);
		Ax2 = new JTextField(prob.Ax2+"",3);
		
		this.setLayout(new GridBagLayout());
		this.setBackground(Color.WHITE);
		
		add(label("Multiplier at transfer a(x) = Ac + Ax * x"), new GridBagConstraints(0,0,3,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5,5,5,15),0,0));
		add(label("Male types"), new GridBagConstraints(1,1,1,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		add(label("Female types"), new GridBagConstraints(2,1,1,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		add(label("Ac:"), new GridBagConstraints(0,2,1,1,100,100,GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		add(label("Ax:"), new GridBagConstraints(0,3,1,1,100,100,GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		// fields[i][j] goes to column 1+i and row 2+j, so i picks the sex and j the coefficient,
		// e.g. Ax2 is fields[1][1] at column 2, row 3.
		JTextField[][] fields = {{Ac1, Ax1}, {Ac2, Ax2}};
		for(int i=0; i<2; i++){
			for(int j=0; j<2; j++){
				fields[i][j].setFont(Style.font01);
				add(fields[i][j], new GridBagConstraints(1+i,2+j,1,1,0,0,GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
			}
		}
	}
	
	JLabel label(String text){
		JLabel l = new JLabel(text);
		l.setFont(Style.font01);
		return l;
	}
}
