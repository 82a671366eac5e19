/*
 * Turns one solved equilibrium of a ProblemModelA into a white panel of eight titled Board plots
 * arranged in a GridBagLayout grid of four columns and six rows. The constructor stores the
 * problem and equilibrium, then builds four type-versus-choice scatter plots through
 * showDemandChoices, a male-type versus female-type matching plot, a K1-K2 plot of the joint
 * choices males demand, and two indirect-utility curves. Every helper reads the shared fields
 * PROBLEM, EQUILIBRIUM, PIC_SIZE and frame, so they must be set before any helper runs, as the
 * constructor does first. Each plot except the utility ones then passes through setAxes, which
 * fills in its tick values.
 */
package torralia.matching.app.JMP.Dh1t1DsA.output;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import torralia.matching.app.gui.Style;
import torralia.matching.lib.economics.JMP.Dh1t1DsA.ProblemModelA;
import torralia.matching.lib.economics.JMP.util.Equilibrium;
import torralia.matching.lib.economics.JMP.util.SolverParameters;

import jkr.graphics.lib.myboard.Board;

import dalnero.lib.math.algebra.matrix.old.RMatrix;

public class OutputPictureModelA extends JPanel {
	ProblemModelA PROBLEM;
	Equilibrium EQUILIBRIUM;

	/**
	 * Passed as the first two arguments of every sized Board and reused as the internal padding of
	 * each plot cell in the grid.
	 */
	int PIC_SIZE = 100;
	JInternalFrame frame;

	public OutputPictureModelA(ProblemModelA prob, Equilibrium eq, JInternalFrame f) {
		frame = f;

		PROBLEM = prob;
		EQUILIBRIUM = eq;

		setLayout(new GridBagLayout());
		setBackground(Color.WHITE);

		// The bounds come from elements 0 and 1 of PROBLEM.X1 and PROBLEM.K1, so both arrays need
		// at least two entries.
		Board X1K1 = new Board(PIC_SIZE, PIC_SIZE, PROBLEM.X1[0], PROBLEM.K1[0],
				PROBLEM.X1[0], PROBLEM.K1[0], PROBLEM.X1[1], PROBLEM.K1[1], frame);
		// m = 0 takes the K1 coordinate of each joint choice, so this plot shows male type against
		// K1.
		LinkedList[] path = showDemandChoices(PROBLEM.MALE_TYPES,
				EQUILIBRIUM.MALE_IND_DEMAND_LIST, EQUILIBRIUM.MALE_IND_DEMAND,
				PROBLEM.JOINT_CHOICES, 0);
		// The board's path and colour lists are swapped for the two lists from showDemandChoices,
		// which stay aligned index by index.
		X1K1.PEN_PATH = path[0];
		X1K1.PEN_COLOR = path[1];
		X1K1 = setAxes(X1K1);

		Board X1K2 = new Board(PIC_SIZE, PIC_SIZE, PROBLEM.X1[0], PROBLEM.K2[0],
				PROBLEM.X1[0], PROBLEM.K2[0], PROBLEM.X1[1], PROBLEM.K2[1], frame);
		path = showDemandChoices(PROBLEM.MALE_TYPES,
				EQUILIBRIUM.MALE_IND_DEMAND_LIST, EQUILIBRIUM.MALE_IND_DEMAND,
				PROBLEM.JOINT_CHOICES, 1);
		X1K2.PEN_PATH = path[0];
		X1K2.PEN_COLOR = path[1];
		X1K2 = setAxes(X1K2);

		Board X2K1 = new Board(PIC_SIZE, PIC_SIZE, PROBLEM.X2[0], PROBLEM.K1[0],
				PROBLEM.X2[0], PROBLEM.K1[0], PROBLEM.X2[1], PROBLEM.K1[1], frame);
		path = showDemandChoices(PROBLEM.FEMALE_TYPES,
				EQUILIBRIUM.FEMALE_IND_DEMAND_LIST, EQUILIBRIUM.FEMALE_IND_DEMAND,
				PROBLEM.JOINT_CHOICES, 0);
		X2K1.PEN_PATH = path[0];
		X2K1.PEN_COLOR = path[1];
		X2K1 = setAxes(X2K1);

		Board X2K2 = new Board(PIC_SIZE, PIC_SIZE, PROBLEM.X2[0], PROBLEM.K2[0],
				PROBLEM.X2[0], PROBLEM.K2[0], PROBLEM.X2[1], PROBLEM.K2[1], frame);
		path = showDemandChoices(PROBLEM.FEMALE_TYPES,
				EQUILIBRIUM.FEMALE_IND_DEMAND_LIST, EQUILIBRIUM.FEMALE_IND_DEMAND,
				PROBLEM.JOINT_CHOICES, 1);
		X2K2.PEN_PATH = path[0];
		X2K2.PEN_COLOR = path[1];
		X2K2 = setAxes(X2K2);

		Board X1X2 = showMatchingFunction();
		X1X2 = setAxes(X1X2);

		Board K1K2 = showK1K2Decisions();
		K1K2 = setAxes(K1K2);

		Board UX1 = showIndirectUtility(1);
		Board UX2 = showIndirectUtility(2);
		// Male joint choice X1K1
		JLabel text = new JLabel("Male joint K1 choice");
		text.setFont(Style.font01);
		text.setForeground(Color.BLUE);
		// Columns 0 and 1 hold the male plots in rows 0 to 2 and the female plots in rows 3 to 5;
		// column 2 holds the two matching plots and column 3 the two utility curves. Each cell
		// stacks a blue title, an italic subtitle and the board.
		add(text, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		text = new JLabel("(X1, K1) graph");
		text.setFont(new Font("", Font.ITALIC, 12));
		add(text, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		// Only the board cells get weight 100, so any extra panel space goes to the plot rows and
		// columns; the PIC_SIZE internal padding enlarges the board's minimum size.
		add(X1K1, new GridBagConstraints(0, 2, 1, 1, 100.0, 100.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 15,
						15, 15), PIC_SIZE, PIC_SIZE));
// Male joint choice X1K2
		text = new JLabel("Male joint K2 choice");
		text.setFont(Style.font01);
		text.setForeground(Color.BLUE);
		add(text, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		text = new JLabel("(X1, K2) graph");
		text.setFont(new Font("", Font.ITALIC, 12));
		add(text, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		add(X1K2, new GridBagConstraints(1, 2, 1, 1, 100.0, 100.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 15,
						15, 15), PIC_SIZE, PIC_SIZE));
// Female joint choice X2K1
		text = new JLabel("Female joint K1 choice");
		text.setFont(Style.font01);
		text.setForeground(Color.BLUE);
		add(text, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		text = new JLabel("(X2, K1) graph");
		text.setFont(new Font("", Font.ITALIC, 12));
		add(text, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		add(X2K1, new GridBagConstraints(0, 5, 1, 1, 100.0, 100.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 15,
						15, 15), PIC_SIZE, PIC_SIZE));

// Female joint choice X2K2
		text = new JLabel("Female joint K2 choice");
		text.setFont(Style.font01);
		text.setForeground(Color.BLUE);
		add(text, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		text = new JLabel("(X2, K2) graph");
		text.setFont(new Font("", Font.ITALIC, 12));
		add(text, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		add(X2K2, new GridBagConstraints(1, 5, 1, 1, 100.0, 100.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 15,
						15, 15), PIC_SIZE, PIC_SIZE));
// Matching between types
		text = new JLabel("Matching between types");
		text.setFont(Style.font01);
		text.setForeground(Color.BLUE);
		add(text, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		text = new JLabel("(X1, X2) graph");
		text.setFont(new Font("", Font.ITALIC, 12));
		add(text, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		add(X1X2, new GridBagConstraints(2, 2, 1, 1, 100.0, 100.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 15,
						15, 15), PIC_SIZE, PIC_SIZE));
// Matching between choices
		text = new JLabel("Matching between choices");
		text.setFont(Style.font01);
		text.setForeground(Color.BLUE);
		add(text, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		text = new JLabel("(K1, K2) graph");
		text.setFont(new Font("", Font.ITALIC, 12));
		add(text, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		add(K1K2, new GridBagConstraints(2, 5, 1, 1, 100.0, 100.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 15,
						15, 15), PIC_SIZE, PIC_SIZE));
// Male indirect utility
		text = new JLabel("Male indirect utility");
		text.setFont(Style.font01);
		text.setForeground(Color.BLUE);
		add(text, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		text = new JLabel("v1(x1) graph");
		text.setFont(new Font("", Font.ITALIC, 12));
		add(text, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		add(UX1, new GridBagConstraints(3, 2, 1, 1, 100.0, 100.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 15,
						15, 15), PIC_SIZE, PIC_SIZE));
// Female indirect utility
		text = new JLabel("Female indirect utility");
		text.setFont(Style.font01);
		text.setForeground(Color.BLUE);
		add(text, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		text = new JLabel("v2(x2) graph");
		text.setFont(new Font("", Font.ITALIC, 12));
		add(text, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		add(UX2, new GridBagConstraints(3, 5, 1, 1, 100.0, 100.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 15,
						15, 15), PIC_SIZE, PIC_SIZE));

	}

// m - index of the choice coordinate: 0 - K1, 1 - K2
	public LinkedList[] showDemandChoices(double[][] types, LinkedList[] DemandList,
			int[] Demand, double[][] choices, int m) {
		// Returns two parallel lists: index 0 holds (type, choice coordinate) points and index 1
		// the colour of each point.
		LinkedList[] path = new LinkedList[2];
		path[0] = new LinkedList();
		path[1] = new LinkedList();

		// The loop runs over DemandList.length, so types and Demand must be at least that long; a
		// null entry simply adds no blue points.
		for (int i = 0; i < DemandList.length; i++) {
			if (DemandList[i] != null) {
				Iterator list = DemandList[i].iterator();
				while (list.hasNext()) {
					// The lists must hold Integer indices into choices, otherwise this cast throws
					// ClassCastException.
					int k = (Integer) list.next();
					Double[] point = new Double[2];
					point[0] = new Double(types[i][0]);
					// Example: if types[i][0] = 0.3, DemandList[i] = {2, 5} and m = 0, this gives
					// blue points (0.3, choices[2][0]) and (0.3, choices[5][0]).
					point[1] = new Double(choices[k][m]);
					// добавим
					path[0].add(point);
					path[1].add(Color.BLUE);
				}
			}
			// A negative Demand[i] adds no red point. Otherwise the red point is added after that
			// type's blue points, so with Demand[i] = 5 it sits on top of the blue (0.3,
			// choices[5][0]).
			if (Demand[i] >= 0) {
				Double[] point = new Double[2];
				point[0] = new Double(types[i][0]);
				point[1] = new Double(choices[Demand[i]][m]);
				// добавим
				path[0].add(point);
				path[1].add(Color.RED);
			}
		}
		return path;
	}

	public Board showMatchingFunction() {

		Board X1X2 = new Board(PIC_SIZE, PIC_SIZE, PROBLEM.X1[0], PROBLEM.X2[0],
				PROBLEM.X1[0], PROBLEM.X2[0], PROBLEM.X1[1], PROBLEM.X2[1], frame);

		// One bucket per joint choice collects the X2 values of every female type that demands
		// that choice.
		LinkedList[] kx2 = new LinkedList[PROBLEM.JOINT_CHOICES.length];
		for (int i = 0; i < PROBLEM.JOINT_CHOICES.length; i++) {
			kx2[i] = new LinkedList();
		}

		for (int i = 0; i < PROBLEM.FEMALE_TYPES.length; i++) {
			if (EQUILIBRIUM.FEMALE_IND_DEMAND_LIST[i] != null) {
				Iterator list = EQUILIBRIUM.FEMALE_IND_DEMAND_LIST[i].iterator();
				while (list.hasNext()) {
					int k = (Integer) list.next();
					// Each demanded index k must be a valid index into JOINT_CHOICES, because it
					// selects the bucket.
					kx2[k].add(new Double(PROBLEM.FEMALE_TYPES[i][0]));
				}
			}
		}

		// Each male type is paired with every female type in the bucket of each choice he demands.
		// Example: females 0.2 and 0.4 both demand choice 3 and male 0.7 demands choice 3, which
		// gives points (0.7, 0.2) and (0.7, 0.4).
		for (int i = 0; i < PROBLEM.MALE_TYPES.length; i++) {
			if (EQUILIBRIUM.MALE_IND_DEMAND_LIST[i] != null) {
				Iterator list = EQUILIBRIUM.MALE_IND_DEMAND_LIST[i].iterator();
				while (list.hasNext()) {
					int k = (Integer) list.next();
					Iterator klist = kx2[k].iterator();
					while (klist.hasNext()) {
						Double[] point = new Double[2];
						point[0] = new Double(PROBLEM.MALE_TYPES[i][0]);
						point[1] = (Double) klist.next();
						// добавим
						X1X2.PEN_PATH.add(point);
					}
				}
			}
		}

		return X1X2;
	}

	public Board showK1K2Decisions() {
		// The upper K2 bound is stretched by 2 percent, so a bound of 5.0 becomes 5.1.
		Board K1K2 = new Board(PIC_SIZE, PIC_SIZE, PROBLEM.K1[0], PROBLEM.K2[0],
				PROBLEM.K1[0], PROBLEM.K2[0], PROBLEM.K1[1], PROBLEM.K2[1] * 1.02, frame);
		for (int k = 0; k < EQUILIBRIUM.MALE_AGG_DEMAND.length; k++) {
			// Only choices whose male aggregate demand exceeds the solver tolerance are drawn;
			// demand at or below it counts as none.
			if (EQUILIBRIUM.MALE_AGG_DEMAND[k] > SolverParameters.EXCESS_DEMAND_EPS) {
				Double[] point = new Double[2];
				point[0] = new Double(PROBLEM.JOINT_CHOICES[k][0]);
				point[1] = new Double(PROBLEM.JOINT_CHOICES[k][1]);
				// добавим
				K1K2.PEN_PATH.add(point);
			}
		}
		K1K2.PEN_WIDTH = 6;

		return K1K2;
	}

	public Board showIndirectUtility(int type) {//1 - male, 2- female

		LinkedList path = new LinkedList();
		// This zero-sized board is what remains, with an empty path, when type is neither 1 nor 2.
		Board XU = new Board(0, 0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, frame);

		switch (type) {
			case 1: {// male
				double[] uv = new double[PROBLEM.NUM_MALES];
				// MALE_TYPES needs at least NUM_MALES rows.
				for (int i = 0; i < PROBLEM.NUM_MALES; i++) {
					Double[] point = new Double[2];
					point[0] = new Double(PROBLEM.MALE_TYPES[i][0]);
					point[1] = new Double(EQUILIBRIUM.indirectUtility(i, 1));
					path.add(point);
					uv[i] = (double) point[1];
				}
				// The vertical range runs from the smallest to the largest male utility; if all
				// utilities are equal it has zero height.
				XU = new Board(PIC_SIZE, PIC_SIZE, PROBLEM.X1[0], RMatrix.min(uv)[0],
						PROBLEM.X1[0], RMatrix.min(uv)[0], PROBLEM.X1[1],
						RMatrix.max(uv)[0], frame);
				break;
			}
			case 2: {// female
				double[] uv = new double[PROBLEM.NUM_FEMALES];
				for (int i = 0; i < PROBLEM.NUM_FEMALES; i++) {
					Double[] point = new Double[2];
					point[0] = new Double(PROBLEM.FEMALE_TYPES[i][0]);
					point[1] = new Double(EQUILIBRIUM.indirectUtility(i, 2));
					path.add(point);
					uv[i] = (double) point[1];
				}
				// Same construction as the male case, using the X2 bounds and the female
				// utilities.
				XU = new Board(PIC_SIZE, PIC_SIZE, PROBLEM.X2[0], RMatrix.min(uv)[0],
						PROBLEM.X2[0], RMatrix.min(uv)[0], PROBLEM.X2[1],
						RMatrix.max(uv)[0], frame);
				break;
			}
		}
		XU.PEN_PATH = path;
		XU.PEN_WIDTH = 2;
		XU = setAxes(XU);
		return XU;
	}

	// we set the vals on the axes
	// 10 values, corresponding to 11 ticks with the origin
	Board setAxes(Board XK) {

		// Only indices 0 to 9 are filled, so index 10 keeps the Java default 0.0. Example: minX =
		// 0 and maxX = 2 give 0.2, 0.4, and so on up to 2.0 at index 9.
		XK.AXES.TicksX = new double[11];
		XK.AXES.TicksY = new double[11];
		for (int i = 0; i < 10; i++) {
			XK.AXES.TicksX[i] = XK.AXES.minX + (XK.AXES.maxX - XK.AXES.minX)
					* (i + 1)
					/ 10.0;
			XK.AXES.TicksY[i] = XK.AXES.minY + (XK.AXES.maxY - XK.AXES.minY)
					* (i + 1)
					/ 10.0;
		}

		// The same board is changed in place and returned, so the reassignments in the constructor
		// keep the same object.
		return XK;
	}
}
