/*
 * Builds a white panel with a title above two side-by-side columns, one for male types and one for
 * female types, each with min and max text fields prefilled from the given problem's X1 or X2
 * bounds. The constructor calls setPanel once per column. Each call creates the fields, publishes
 * them in X1 or X2 so a caller can read the edited values back, and lays out the column.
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

public class InputUniform1D extends JPanel{

	public int TYPE;
	JPanel panel01 = new JPanel();
	JPanel panel02 = new JPanel();
	/**
	 * Index 0 holds the min field and index 1 the max field. These placeholder arrays are replaced
	 * by setPanel, so X1 and X2 hold the visible fields only after the constructor returns.
	 */
	public JTextField[] X1 = new JTextField[2];
	public JTextField[] X2 = new JTextField[2];
	
	
	JLabel ltitle = new JLabel("Uniform distribution");
	JLabel lmin = new JLabel("min:");
	JLabel lmax = new JLabel("max:");
	JLabel lname = new JLabel("");
	
	public InputUniform1D(Problem1DTypes prob){
		
		
		setPanel(prob,"Male types", panel01, 0);
		setPanel(prob,"Female types", panel02, 1);
		
		this.setLayout(new GridBagLayout());
		this.setBackground(Color.WHITE);
		
		this.add(ltitle, new GridBagConstraints(0,0,2,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5,5,5,15),0,0));
		this.add(panel01, new GridBagConstraints(0,1,1,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5,5,5,15),0,0));
		this.add(panel02, new GridBagConstraints(1,1,1,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5,15,5,5),0,0));
		
	}
	
	/**
	 * The index selects the column: 0 fills and stores X1 from prob.X1, and any other value fills
	 * and stores X2 from prob.X2.
	 */
	void setPanel(Problem1DTypes prob, String name, JPanel panel, int i){
		
		// Fresh labels are made on each call because a Swing component has only one parent, so
		// adding the same label to the second column would remove it from the first.
		this.lmin = new JLabel("min:");
		this.lmax = new JLabel("max");
		this.lname = new JLabel(name);
		
		JTextField[] X = new JTextField[2];
		
		if(i==0){
			X[0] = new JTextField(prob.X1[0]+"",3);
			X[1] = new JTextField(prob.X1[1]+"",3);
			X[0].setFont(Style.font01);
			X[1].setFont(Style.font01);
			this.X1 = X;
		}
		else{
			X[0] = new JTextField(prob.X2[0]+"",3);
			X[1] = new JTextField(prob.X2[1]+"",3);
			X[0].setFont(Style.font01);
			X[1].setFont(Style.font01);
			this.X2 = X;
		}
		// Runs after the labels are recreated, so the font lands on the labels that are about to
		// be added to this column.
		setStyle();
		
		panel.setLayout(new GridBagLayout());
		panel.setBackground(Color.WHITE);
		panel.add(lname, new GridBagConstraints(0,0,2,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(10,10,10,10),0,0));
		panel.add(lmin, new GridBagConstraints(0,1,1,1,100,100,GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		panel.add(lmax, new GridBagConstraints(0,2,1,1,100,100,GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		
		panel.add(X[0], new GridBagConstraints(1,1,1,1,0,0,GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		panel.add(X[1], new GridBagConstraints(1,2,1,1,0,0,GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		
	}
	
	void setStyle(){
		this.lmin.setFont(Style.font01);
		this.lmax.setFont(Style.font01);
		this.lname.setFont(Style.font01);
		this.ltitle.setFont(Style.font01);
	}
}
