package dalnero.app.math.optim.ddop;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.List;

import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRnRm;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.graphics.iLib.oographix.LineType;
import jkr.graphics.lib.draw2d.OOGraphixSets;

import dalnero.lib.math.optim.problem.ProblemDynamicXY;

/**
 * Class demonstrating a solution to a dynamic, discrete optimization problem
 * using Bellman's algorithm and where the decision is only over the y_t
 * vector (controls).
 * <p>
 * Thus, assume:<br>
 * <li>
 * f(x_t, y_t, t) = f(x_t, y_t) for all t (separable objective)
 * <li>
 * h(y_t, y_{t+1}, t) = h(y_t, y_{t+1}) for all t (separable law of motion)
 * <li>
 * R(x_t, y_t, t) = R(x_t, y_t) for all t (time invariant constraints)
 * <p>
 * The order of the plots for this application:<br>
 * <li>
 * first: plot constraints and points if any
 * <li> 
 * end: plot control variable, y_t
 * <li> 
 * end: plot [(y_t, x_t) = (y_t, h(y_t, y_{t+1}))]
 * 
 * @param <NX> the node dependency for the x_t vector
 * @param <NY> the node dependency for the y_t vector
 * 
 * @see ProblemDynamicXY
 * 
 */

public class DDOPOutputBellman<
	NX extends ITreeNode<List<Double>>,
	NY extends ITreeNode<List<Double>>
> extends DDOPOutput {
	/**
	 * Each plot method clears output_panel and puts a single plot panel at grid cell (0, 0), so
	 * only the latest plot is shown.
	 */
	private static final long serialVersionUID = 1L;
	
	private OOGraphixSets DRAWSET2D = new OOGraphixSets();
	
	void plotConstraint(
			ProblemDynamicXY<Double, List<Double>, NX, NY> PROBLEM,
			int xi, int yj
			)
	{
		//TIP clear the canvas and re-add
		DRAWSET2D.removeAll();
		
		// The cast requires PROBLEM.getXYset() to return an ISetDiscreteRnRm, or a
		// ClassCastException is thrown; xi and yj pick the coordinates drawn on the two axes.
		DRAWSET2D.addSetXYGraph(
				(ISetDiscreteRnRm) PROBLEM.getXYset(), 
				xi,
				yj
				);
		
		// Removing first keeps exactly one child at (0, 0); adding without removing would stack
		// panels in the same cell.
		output_panel.removeAll();
		output_panel.add(
				DRAWSET2D.getPanel(),
				new GridBagConstraints(
						0, 0, 1, 1, 100.0, 100.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5),
						0, 0)
				);
		output_panel.revalidate();
		output_panel.repaint();
		
	}
	
	void plotLine(double[] yt) {

		//TIP clear the canvas and re-add
		DRAWKIT2D.removeAll();

		// The time axis is the array index, so yt of length 3 plots at t = 0, 1, 2.
		double[] t = new double[yt.length];
		for (int i=0; i<yt.length; i++) t[i] = (double) i;
		
		DRAWKIT2D.addLine(
				"yt", 
				LineType.LINE, 
				t,//x
				yt//y
				);
		
		output_panel.removeAll();
		output_panel.add(
				DRAWKIT2D.getPanel(),
				new GridBagConstraints(
						0, 0, 1, 1, 100.0, 100.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5),
						0, 0)
				);
		output_panel.revalidate();
		output_panel.repaint();
		
	}
	
	/**
	 * xt and yt are drawn as x and y pairs; the drawing kit receives both arrays as given.
	 */
	void plotLine(double[] xt, double[] yt) {
		DRAWKIT2D.removeAll();
		
		DRAWKIT2D.addLine(
				"yx", 
				LineType.LINE, 
				xt,//x
				yt//y
				);
		
		output_panel.removeAll();
		output_panel.add(
				DRAWKIT2D.getPanel(),
				new GridBagConstraints(
						0, 0, 1, 1, 100.0, 100.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5),
						0, 0)
				);
		output_panel.revalidate();
		output_panel.repaint();
		
	}
	
	void plotObjective(
			ProblemDynamicXY<Double, List<Double>, NX, NY> PROBLEM,
			int xi, int yj,	int zk
			)
	{
		
	}
	
	
	

	/**
	 * Only clears the panel and draws nothing, so the view is left empty.
	 */
	void plotLawOfMotion(
			ProblemDynamicXY<Double, List<Double>, NX, NY> PROBLEM,
			int xi, int yj, int zk
			)
	{
		output_panel.removeAll();
		output_panel.revalidate();
		output_panel.repaint();
	}
	
}
