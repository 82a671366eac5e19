package torralia.matching.app.JMP.Dh1t1DsA.output;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import torralia.matching.app.gui.Style;
import torralia.matching.lib.economics.JMP.Dh1t1DsA.ProblemModelA;
import torralia.matching.lib.economics.JMP.util.Equilibrium;

/**
 * The class OutputTableModelA displays a table with the joint choices (k1, k2), the male and
 * female demand and the price of each joint choice in the equilibrium of the matching model.
 */
public class OutputTableModelA extends JPanel {

/** Components of the matching model - input data. */
	public ProblemModelA PROBLEM;
/** Components of the matching model - solution. */ 
	public Equilibrium EQUILIBRIUM;
/** Number of rows in each column block of the table. */ 
	public int NUM_ROWS = 20;
/** Output table. */
	public JPanel TABLE = new JPanel();

	/**
	 * Five cells. This length is also the width of a column block: block col starts at grid column
	 * 5 * col.
	 */
	static final String[] HEADER = {"k1", "k2", "male", "female", "price"};
	
/** Constructs an object that displays the table for the matching model.
 * 
 * @param prob - problem (input data) of the matching model.
 * @param eq - equilibrium (solution) of the matching model.
 */
	public OutputTableModelA(ProblemModelA prob, Equilibrium eq) {
		
		this.PROBLEM = prob;
		this.EQUILIBRIUM = eq;
		this.setLayout(new GridBagLayout());
		this.setBackground(Color.WHITE);
		TABLE.setLayout(new GridBagLayout());
		// The table is built once, here. Later changes to NUM_ROWS, PROBLEM or EQUILIBRIUM do not
		// redraw it.
		makeTable();
		this.add(TABLE,
				new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0));
	}
	
	/** Makes the table of all joint choices whose combined male and female demand is at least 1. */
	void makeTable() {
		// row counts the data rows of the current block. The header sits at grid row 0 and data at
		// rows 1 to NUM_ROWS.
		int row = 0, col = 0;
		addRow(HEADER, 0, col);
		for (int kJ=0; kJ<PROBLEM.NUM_JOINT_CHOICES; kJ++) {
			// Choices with combined demand under 1 are left out, e.g. 0.4 + 0.5.
			if (EQUILIBRIUM.MALE_AGG_DEMAND[kJ]+EQUILIBRIUM.FEMALE_AGG_DEMAND[kJ] < 1.) continue;
			// A full block starts a new one to the right with its own header. With 45 shown
			// choices and NUM_ROWS 20, the blocks hold 20, 20 and 5 rows.
			if (row == NUM_ROWS) {
				row = 0;
				addRow(HEADER, 0, ++col);
			}
			// The demands are cast to int, which truncates, e.g. 2.9 shows as 2.
			addRow(new String[] {
					cut(PROBLEM.JOINT_CHOICES[kJ][0]),
					cut(PROBLEM.JOINT_CHOICES[kJ][1]),
					(int) EQUILIBRIUM.MALE_AGG_DEMAND[kJ]+"",
					(int) EQUILIBRIUM.FEMALE_AGG_DEMAND[kJ]+"",
					cut(EQUILIBRIUM.PRICE[kJ])}, 1+row, col);
			row++;
		}
	}
	
	/** the value as text, cut to at most 5 characters */
	String cut(double value) {
		String s = value+"";
		// Cuts the text without rounding, e.g. 3.14159 gives "3.141" and 12.3456 gives "12.34".
		return s.substring(0, Math.min(5, s.length()));
	}
	
	void addRow(String[] cells, int row, int col) {
		for (int i=0; i<cells.length; i++) {
			JLabel l = new JLabel(cells[i]);
			l.setFont(Style.font01);
			TABLE.add(l,
					new GridBagConstraints(i+HEADER.length*col, row, 1, 1, 0, 0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE,
							new Insets(5, 5, 5, 5), 0, 0));
		}
	}
}
