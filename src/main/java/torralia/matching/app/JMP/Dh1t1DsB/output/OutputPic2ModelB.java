package torralia.matching.app.JMP.Dh1t1DsB.output;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedList;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import torralia.matching.app.gui.Style;
import torralia.matching.lib.economics.JMP.Dh1t1DsB.ProblemModelB;
import torralia.matching.lib.economics.JMP.util.Equilibrium;

import jkr.graphics.lib.myboard.Board;

import dalnero.lib.math.algebra.matrix.old.RMatrix;

/**
 * The class OutputPic2ModelB displays pictures of the price functions, the household
 * matching for each k and the indirect utilities of male and female agents.
 */
public class OutputPic2ModelB extends JPanel {

// Public and protected fields:	
	
/** Components of the matching model - input data. */
	public ProblemModelB PROBLEM;
/** Components of the matching model - solution. */ 
	public Equilibrium EQUILIBRIUM;
/** Size of the board that shows representation of decisions. */
	int PIC_SIZE = 100;
/** Minimum measure of males for a given k to be included in the output picture. */ 
	public static int MIN_K_MEASURE = 2;
    JInternalFrame frame;

// Constructors:
	
/** Constructs an object that displays the pictures for the matching model.
 * 
 * @param prob - problem (input data) of the matching model.
 * @param eq - equilibrium (solution) of the matching model.
 * @param f - frame passed to the boards.
 */
	public OutputPic2ModelB(ProblemModelB prob, Equilibrium eq, JInternalFrame f) {
		
        this.frame = f;
		this.PROBLEM = prob;
		this.EQUILIBRIUM = eq;
		// Setup layout:
		this.setLayout(new GridBagLayout());
		// setStyle() reads the label fields lpf, lmk, lmu and lfu; field initializers run before
		// the constructor body, so those labels already exist at this point.
		setStyle();
		this.setBackground(Color.WHITE);
		// Setup all the objects:
		Board[] PK, K1K2;
		// Both board arrays hold one entry per k, and column 2+k of the grid holds k's title,
		// price picture and matching picture.
		PK = new Board[PROBLEM.NK];
		K1K2 = new Board[PROBLEM.NK];
		// Household matching by utility type (by k)
		JLabel lk;
		for (int k=0; k<PROBLEM.NK; k++) {
		// Title for given k:
			lk = new JLabel("k = "+k);
			lk.setFont(Style.font01);
			this.add(lk,
					new GridBagConstraints(2+k, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE,
							new Insets(5, 5, 5, 5), 0, 0));
		// Price function:
			PK[k] = showPriceFunction(k);
			// setAxes fills the same Board in place and returns it, so the reassignment keeps the
			// same object.
			PK[k] = setAxes(PK[k]);
			this.add(PK[k],
						new GridBagConstraints(2+k, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
								GridBagConstraints.NONE,
								new Insets(20, 20, 20, 20), 
								PIC_SIZE, PIC_SIZE)); // picture with 100x100
		// Matching for given k:
			K1K2[k] = showK1K2Decisions(k);
			K1K2[k]  = setAxes(K1K2[k] );
			this.add(K1K2[k],
						new GridBagConstraints(2+k, 2, 1, 1, 0, 0, GridBagConstraints.CENTER,
								GridBagConstraints.NONE,
								new Insets(20, 20, 20, 20), 
								PIC_SIZE, PIC_SIZE)); // picture with 100x100
		}
		
		JLabel text = new JLabel("p(k2,k)");
		text.setFont(new Font("", Font.ITALIC, 12));
		// Price function picture text 
		this.add(lpf,
				new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0));
		// Price function axes text
		this.add(text,
			new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			new Insets(5, 5, 5, 5), 0, 0));
														
		// HH matching picture text
		this.add(lmk,
				new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0));
		// HH matching axes text
		text = new JLabel("(k1,k2) ");
		text.setFont(new Font("", Font.ITALIC, 12));
		this.add(text,
			new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			new Insets(5, 5, 5, 5), 0, 0));
		
		// For male agents: indirect utility function picture title
		this.add(lmu,
				new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0));
		// For male agents: indirect utility function axis title
		text = new JLabel("v1(x1)");
		text.setFont(new Font("", Font.ITALIC, 12));
		this.add(text,
				new GridBagConstraints(2, 4, 1, 1, 0, 0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0));
		// For female agents: indirect utility function picture title
		this.add(lfu,
				new GridBagConstraints(3, 3, 1, 1, 0, 0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0));
		// For female agents: indirect utility function axis title
		text = new JLabel("v2(x2)");
		text.setFont(new Font("", Font.ITALIC, 12));
		this.add(text,
				new GridBagConstraints(3, 4, 1, 1, 0, 0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0));
		
		// type 1 puts the male picture in grid column 2 and type 2 puts the female picture in
		// column 3, the same columns as the titles in rows 3 and 4.
		for (int type=1; type<3; type++) {
			// Indirect utility function picture, x=agent type, y=v(x)
			this.add(showIndirectUtility(type),
					new GridBagConstraints(1+type, 5, 1, 1, 0, 0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE,
							new Insets(20, 20, 20, 20), PIC_SIZE, PIC_SIZE)); // picture with 100x100
		}

	}
	
// Methods:
    
 /** Shows {@code p(k2,k)}
 * @return - JComponent with the graph of p(k2,k).
 */
 	public Board 
 	showPriceFunction(int k) {
 		LinkedList<Double[]> path = new LinkedList<Double[]>();
 		LinkedList<Double> pv = new  LinkedList<Double>();
 		// Every joint choice kJ is scanned, and only those whose second component equals k are
 		// kept; the first component gives the x value k2.
 		for (int kJ=0; kJ<EQUILIBRIUM.MALE_AGG_DEMAND.length; kJ++) {
 			if ((int) PROBLEM.JOINT_CHOICES[kJ][1] == k) {
 				// Add point: {k2, p(k2,k)}
 	 			Double point[] = new Double[2];
 	 			point[0] = new Double(PROBLEM.JOINT_CHOICES[kJ][0]); //k2
 	 			point[1] = new Double(EQUILIBRIUM.PRICE[kJ]); //p
 				pv.add(point[1]);
 	 			path.add(point);
 			}
 		}
 		Board PK;
 		// If no joint choice belongs to this k, the board gets all-zero bounds instead of calling
 		// RMatrix.min and RMatrix.max on an empty list.
 		if (pv.size()==0) PK = new Board(PIC_SIZE, PIC_SIZE, 0, 0, 0, 0, 0,
 		0, this.frame);
 		else PK = new Board(PIC_SIZE, PIC_SIZE, PROBLEM.K2[0], RMatrix.min(pv)[0], PROBLEM.K2[0], RMatrix.min(pv)[0],
 			PROBLEM.K2[1], RMatrix.max(pv)[0], this.frame);
 	// PEN_PATH:
 		PK.PEN_PATH = path;
 		// A thicker pen is used when there are fewer than 10 values of k2, so the sparse points
 		// stay visible.
 		if (PROBLEM.NK2<10) PK.PEN_WIDTH = 4;
 		else PK.PEN_WIDTH = 2;
 		return PK;
 	}
    
    /** Shows {@code v1(x1)} or {@code v2(x2)} for each agent.
     * @param type - agent type (1=male, 2=female).
     * @return JComponent.
     * */
     public Board showIndirectUtility(int type) {
 		// Matrix variables:
 		LinkedList<Double[]> path = new LinkedList<Double[]>();
 		LinkedList<Double> uv = new LinkedList<Double>();
 		// Output board:
 		Board XU = new Board(0, 0, 0, 0, 0, 0, 0, 0, this.frame);
     	switch (type) {
 		    // Picture for male agents
    		case 1:
    			// Point: (agent type x1, indirect utility v1(x1))
    			for (int i=0; i<PROBLEM.NUM_MALES; i++) {
   		 			Double point[] = new Double[2];
   		 			// x = agent type
   		 			point[0] = new Double(PROBLEM.MALE_TYPES[i][0]);
   		 		// v1(x1) = utility
   		 			point[1] = new Double(EQUILIBRIUM.indirectUtility(i, 1));
   		 			path.add(point);
   		 			uv.add(point[1]);
    			}		    			 
    			// Output board:
    			XU = new Board(PIC_SIZE, PIC_SIZE, PROBLEM.X1[0], RMatrix.min(uv)[0], 
    					PROBLEM.X1[0], RMatrix.min(uv)[0], PROBLEM.X1[1], RMatrix.max(uv)[0], 
    					this.frame);
    			break;
    		// Picture for female agents
    		case 2:
   			// Point: (agent type x2, indirect utility v2(x2))
   			for (int i=0; i<PROBLEM.NUM_FEMALES; i++) {
  		 			Double point[] = new Double[2];
  		 			// x = agent type
  		 			point[0] = new Double(PROBLEM.FEMALE_TYPES[i][0]);
  		 		// v2(x2) = utility
  		 			point[1] = new Double(EQUILIBRIUM.indirectUtility(i, 2));
  		 			path.add(point);
  		 			uv.add(point[1]);
   			}		    			 
   			// Output board:
   			XU = new Board(PIC_SIZE, PIC_SIZE, PROBLEM.X2[0], RMatrix.min(uv)[0], 
   					PROBLEM.X2[0], RMatrix.min(uv)[0], PROBLEM.X2[1], RMatrix.max(uv)[0], 
 					this.frame);
    			break;
    	}
    		// PEN_PATH:
    		XU.PEN_PATH = path;
    		XU.PEN_WIDTH = 2;
     		// Set axes:
			XU = setAxes(XU);
     	return XU;
     }	
     
     /** For a given {@code k}, show household matching (k1,k2) of the male agents
      * whose chosen pair has enough demand. */
     public Board showK1K2Decisions(int k) { 
 	// Make board: (k1 on x-axis, k2 on y-axis)
 		Board K1K2 = new Board(PIC_SIZE, PIC_SIZE, PROBLEM.K1[0], PROBLEM.K2[0], PROBLEM.K1[0], 
 			PROBLEM.K2[0],
 			PROBLEM.K1[1], PROBLEM.K2[1]*1.02, this.frame);
 	// PEN_PATH:
 		for (int i=0; i<PROBLEM.NUM_MALES; i++) {
 			// Only for optimal (k1,k2):
 			int kJ = EQUILIBRIUM.MALE_IND_DEMAND[i];
 			// kJ below zero means male i has no chosen pair. The pair must also have aggregate
 			// male demand strictly above MIN_K_MEASURE; with the default 2, a demand of exactly 2
 			// is left out.
 			if ((kJ>=0) && (EQUILIBRIUM.MALE_AGG_DEMAND[kJ]>MIN_K_MEASURE) 
 					&& ((int) PROBLEM.JOINT_CHOICES[kJ][1] == k)) {
 				// MALE_OPT_CHOICE_IND gives the index of male i's k1 for pair kJ, and a negative
 				// value means none, so the male is skipped.
 				int k1 = PROBLEM.MALE_OPT_CHOICE_IND[i][kJ];
 				if (k1>=0) {
 		 			Double point[] = new Double[2];
 		 			// x = k1
 		 			point[0] = new Double(PROBLEM.MALE_CHOICES[k1][0]);
 		 		// y = k2
 		 			point[1] = new Double(PROBLEM.JOINT_CHOICES[kJ][0]);
 		 			K1K2.PEN_PATH.add(point);
 				}
 		 			
 			}
 		}
 		// Matched points are drawn as wide dots. The y range is stretched by 2% above K2[1] so
 		// points at the top edge are not clipped.
 		K1K2.PEN_WIDTH = 6;
     	return K1K2;
      }
     
     /** Set tick axes for a given JComponent. */
     Board setAxes(Board XK) {
 	// Axes:
 	XK.AXES.TicksX = new double[11];
 	XK.AXES.TicksY = new double[11];
 		// Only the first 10 of the 11 slots are filled, with ticks at 1/10 to 10/10 of the range;
 		// the last slot stays 0. For example, minX=0 and maxX=5 give 0.5, 1.0, ..., 5.0.
 		for (int i=0; i<10; i++) {
 			XK.AXES.TicksX[i] = XK.AXES.minX + (XK.AXES.maxX-XK.AXES.minX)*(i+1)/10;
 			XK.AXES.TicksY[i] = XK.AXES.minY + (XK.AXES.maxY-XK.AXES.minY)*(i+1)/10;
 		}	
 	return XK;
 	}
     
     /** Set styles. */
     void setStyle() {
    	 lpf.setFont(Style.font01);
    	 lpf.setForeground(Color.BLUE);
    	 lmk.setFont(Style.font01);
    	 lmk.setForeground(Color.BLUE);
    	 lmu.setFont(Style.font01);
    	 lmu.setForeground(Color.BLUE);
    	 lfu.setFont(Style.font01);
    	 lfu.setForeground(Color.BLUE);
     }

// Independent field:
	JLabel lpf = new JLabel("Price function ");
	JLabel lmk = new JLabel("Matching for given k");
	JLabel lmu = new JLabel("Male indirect utility");
	JLabel lfu = new JLabel("Female indirect utility");
}
