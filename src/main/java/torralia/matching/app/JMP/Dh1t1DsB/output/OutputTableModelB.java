package torralia.matching.app.JMP.Dh1t1DsB.output;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import torralia.matching.app.gui.Style;
import torralia.matching.lib.economics.JMP.Dh1t1DsB.ProblemModelB;
import torralia.matching.lib.economics.JMP.util.Equilibrium;

/**
 * The class OutputTableModelB displays, for each k, a table with the male and female
 * demand and the price of each k2 in the equilibrium of the matching model.
 */
public class OutputTableModelB extends JPanel {

// Public and protected fields:	
	
/** Components of the matching model - input data. */
	public ProblemModelB PROBLEM;
/** Components of the matching model - solution. */ 
	public Equilibrium EQUILIBRIUM;
/** Number of rows in each table for each k. */ 
	public int NUM_ROWS = 20;
/** Array of output tables for each k. */
	public JPanel[] TABLES;

// Constructors:
	
/** Constructs an object that displays the tables for the matching model.
 * 
 * @param prob - problem (input data) of the matching model.
 * @param eq - equilibrium (solution) of the matching model.
 */
	public OutputTableModelB(ProblemModelB prob, Equilibrium eq) {
		
		this.PROBLEM = prob;
		this.EQUILIBRIUM = eq;
		// Setup layout:
		this.setLayout(new GridBagLayout());
		this.setBackground(Color.WHITE);
		// Setup all the objects:
		int nk = PROBLEM.NK;
		// One table panel per k; makeTable(k) must create TABLES[k] before it is added at line
		// 355.
		TABLES = new JPanel[nk];
		// Title for given k:
		JLabel lk;
		for (int k=0; k<nk; k++) {
			lk = new JLabel("k = "+k);
			lk.setFont(Style.font01);
			this.add(lk,
					new GridBagConstraints(k, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE,
							new Insets(5, 5, 5, 5), 0, 0));
			// Output table (JComponent) for given k (k2, male, female, price):
			makeTable(k);
			this.add(TABLES[k],
					new GridBagConstraints(k, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE,
							new Insets(5, 5, 5, 5), 0, 0));
		}
	}
	
// Methods:
    
	/** Make table for a given k with all {@code k2} whose combined male and female demand is at least 1. 
	 * */
		void makeTable(int k) {
			// Initialize table:
			TABLES[k] = new JPanel();
			TABLES[k].setLayout(new GridBagLayout());
			addTopRow(k, 0);
			int row = 0, col = 0;
			for (int kJ=0; kJ<PROBLEM.NUM_JOINT_CHOICES; kJ++) {
				// When a column block holds more than NUM_ROWS data rows, a new block of 4 grid
				// columns is started with its own header row. Because the check is `>` and runs
				// only at the start of the next kJ, a block can hold NUM_ROWS+1 rows before it
				// wraps, and the wrap can happen just before a kJ that is then skipped.
				if (row > NUM_ROWS) {
					row = 0;
					addTopRow(k, ++col);
				}
       // Joint choices are laid out in blocks of NK2 per k, so kJ / NK2 gives k (integer division,
       // so the floor has no effect) and kJ - k*NK2 gives k2. For example, with NK2=5, kJ=12 gives
       // k=2 and k2=2. The non-short-circuit & evaluates both sides, which is harmless here.
       if ((((int) Math.floor(kJ / PROBLEM.NK2) == k)
					& (EQUILIBRIUM.MALE_AGG_DEMAND[kJ]+EQUILIBRIUM.FEMALE_AGG_DEMAND[kJ] >= 1.))) { 	
	// Get values for the k2 of a given k:
				int k2 = kJ - k*PROBLEM.NK2;
				// The price is turned into its decimal text and cut to at most 5 characters, so
				// 1.23456 shows as 1.234. This cuts digits off rather than rounding, and it also
				// cuts exponent notation short.
				String price = new String(EQUILIBRIUM.PRICE[kJ]+"");
				JLabel lk2 = new JLabel(k2+"");
				lk2.setFont(Style.font01);
						TABLES[k].add(lk2,
								new GridBagConstraints(4*col, 1+row, 1, 1, 0, 0, GridBagConstraints.CENTER,
										GridBagConstraints.NONE,
										new Insets(5, 5, 5, 5), 0, 0));
				// The demands are cast to int, so fractional demand is cut toward zero.
				JLabel lmd = new JLabel((int) EQUILIBRIUM.MALE_AGG_DEMAND[kJ]+"");
				lmd.setFont(Style.font01);
						TABLES[k].add(lmd,
								new GridBagConstraints(1+4*col, 1+row, 1, 1, 0, 0, GridBagConstraints.CENTER,
										GridBagConstraints.NONE,
										new Insets(5, 5, 5, 5), 0, 0));
				JLabel lfd = new JLabel((int) EQUILIBRIUM.FEMALE_AGG_DEMAND[kJ]+"");
				lfd.setFont(Style.font01);
				TABLES[k].add(lfd,
							new GridBagConstraints(2+4*col, 1+row, 1, 1, 0, 0, GridBagConstraints.CENTER,
									GridBagConstraints.NONE,
									new Insets(5, 5, 5, 5), 0, 0));
				JLabel lpr = new JLabel(price.substring(0, Math.min(5, price.length())));
				lpr.setFont(Style.font01);
				TABLES[k].add(lpr,
							new GridBagConstraints(3+4*col, 1+row, 1, 1, 0, 0, GridBagConstraints.CENTER,
									GridBagConstraints.NONE,
									new Insets(5, 5, 5, 5), 0, 0));
				row++;
				}
			}
		}
    
		/**
		 * The header goes in grid row 0 at columns 4*col to 4*col+3, which match the data cells of
		 * the same block.
		 */
		void addTopRow(int k, int col) {
			JLabel lk2 = new JLabel("k2");
			lk2.setFont(Style.font01);
					TABLES[k].add(lk2,
							new GridBagConstraints(4*col, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
									GridBagConstraints.NONE,
									new Insets(5, 5, 5, 5), 0, 0));
			JLabel lm = new JLabel("male");
			lm.setFont(Style.font01);
					TABLES[k].add(lm,
							new GridBagConstraints(1+4*col, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
									GridBagConstraints.NONE,
									new Insets(5, 5, 5, 5), 0, 0));
			JLabel lf = new JLabel("female");
			lf.setFont(Style.font01);
			TABLES[k].add(lf,
						new GridBagConstraints(2+4*col, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
								GridBagConstraints.NONE,
								new Insets(5, 5, 5, 5), 0, 0));
			JLabel lk1 = new JLabel("price");
			lk1.setFont(Style.font01);
			TABLES[k].add(lk1,
						new GridBagConstraints(3+4*col, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
								GridBagConstraints.NONE,
								new Insets(5, 5, 5, 5), 0, 0));
		}
	
}
