/*
 * Lays out solver settings as rows of a label and a field. Each call to addRow uses the next grid
 * row, so rows appear in call order. Every field starts from the value of the matching
 * SolverParameters static at the moment the panel is built. Mode 1 inserts four extra rows, and
 * any other mode gives the shorter set. One price-adjustment row is added per entry of
 * PRICE_ADJ_PARAMETER, and the algorithm choice comes last.
 */
package torralia.matching.app.JMP.output;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import torralia.matching.app.gui.Style;
import torralia.matching.lib.economics.JMP.util.SolverParameters;

/**
 * Input of the solver parameters; mode 0 (Standard) shows the excess demand tolerance, the
 * number of price iterations, the price adjustment steps and the algorithm, mode 1 (Full) all
 * parameters.
 */
public class InputParameters extends JPanel{

	public JTextField DEM_EPS = new JTextField(SolverParameters.EXCESS_DEMAND_EPS+"",5);
	public JTextField MAX_NUM_PR_ITER = new JTextField(SolverParameters.MAX_NUM_PRICE_ITER+"",5);
	public JTextField MIN_NUM_PR_ITER = new JTextField(SolverParameters.MIN_NUM_PRICE_ITER+"",5);
	public JTextField MAX_NUM_DEM_ITER = new JTextField(SolverParameters.MAX_NUM_DEMAND_ITER+"",5);
	public JTextField DEM_SENISITIVITY = new JTextField(SolverParameters.DEMAND_SENSITIVITY_EPS+"",5);
	public JTextField DW_TOL = new JTextField(SolverParameters.DW_TOLERANCE+"",5);
	/**
	 * The length is fixed from PRICE_ADJ_PARAMETER. The entries stay null until the constructor
	 * loop creates them.
	 */
	public JTextField[] DELTA_PRICE = new JTextField[SolverParameters.PRICE_ADJ_PARAMETER.length];
	/**
	 * Starts as SolverParameters.ALGORITHM and changes only when the user picks an entry in the
	 * combo box.
	 */
	public String algorithm = SolverParameters.ALGORITHM;
	
	JComboBox<String> algorithms = new JComboBox<String>(new String[] {"Mixing", "Partition"});
	/**
	 * The next free grid row, which addRow advances after each use.
	 */
	int row = 0;
	
	public InputParameters(int mode){
		
		this.setLayout(new GridBagLayout());
		this.setBackground(Color.WHITE);
		
		addRow("admissible excess demand:", DEM_EPS);
		addRow("max number of price iterations:", MAX_NUM_PR_ITER);
		if(mode == 1){
			addRow("min number of price iterations:", MIN_NUM_PR_ITER);
			addRow("max number of demand iterations:", MAX_NUM_DEM_ITER);
			addRow("demand sensitivity:", DEM_SENISITIVITY);
			addRow("tolerance of dw:", DW_TOL);
		}
		// Row labels count from 1, so entry 0 is shown as "price adjustment 1:".
		for(int i=0; i < DELTA_PRICE.length; i++){
			DELTA_PRICE[i] = new JTextField(SolverParameters.PRICE_ADJ_PARAMETER[i]+"",5);
			addRow("price adjustment " + (i+1) + ":", DELTA_PRICE[i]);
		}
		algorithms.setSelectedItem(algorithm);
		algorithms.setFont(Style.font01);
		algorithms.setBackground(Color.WHITE);
		// Copies the selection into the public algorithm field, so callers read a plain string
		// instead of the combo box.
		algorithms.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				algorithm = (String) algorithms.getSelectedItem();
			}
		});
		addRow("algorithm:", algorithms);
	}
	
	/**
	 * The label goes in column 0, anchored west with weight 100. The field goes in column 1,
	 * anchored east with weight 0, so the extra width goes to the label column.
	 */
	void addRow(String text, javax.swing.JComponent field){
		JLabel l = new JLabel(text);
		l.setFont(Style.font01);
		field.setFont(Style.font01);
		add(l, new GridBagConstraints(0,row,1,1,100,100,GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		add(field, new GridBagConstraints(1,row++,1,1,0,0,GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
	}
}
