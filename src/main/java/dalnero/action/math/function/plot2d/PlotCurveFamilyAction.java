/*
 * Samples a family of plane curves: for each of nc evenly spaced values of c it evaluates two
 * compiled functions of (t, c) at nt evenly spaced values of t and draws the resulting polyline.
 * actionPerformed compiles the six range settings and both functions through the inherited
 * compileObject. setCurveFamily then clears the canvas, fills xtc and ytc through setGraph, and
 * adds one line per row.
 */
package dalnero.action.math.function.plot2d;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionX;

import dalnero.iAction.math.function.plot2d.IPlotCurveFamilyAction;

/**
*
* An action to plot a family of parametric curves (x(t,c), y(t,c)),
* one curve for each value of the family parameter c.
*
*/

public class PlotCurveFamilyAction extends PlotFunction2dAction implements IPlotCurveFamilyAction {

private static final long serialVersionUID = 1L;

/**
 * Row i holds the x (or y) coordinates of curve i, one column per t sample; both arrays are
 * rebuilt on every setGraph call.
 */
private double[][] xtc, ytc;

public PlotCurveFamilyAction(){
	super();
}

public void actionPerformed(ActionEvent e) {
	String[] idArray;


	//parse equations

	idArray = new String[]{ "tMinCurveFamily"};
	double mint = (double) this.compileObject(Arrays.asList(idArray), Double.class, -3);

	idArray = new String[]{ "tMaxCurveFamily"};
	double maxt = (double) this.compileObject(Arrays.asList(idArray), Double.class, -3);

	idArray = new String[]{ "ntCurveFamily"};
	// The count is compiled as a Double and rounded, so an entry of 4.6 gives 5 samples.
	int nt = (int) Math.round((double) this.compileObject(Arrays.asList(idArray), Double.class, -3));
	
	
	idArray = new String[]{ "cMinCurveFamily"};
	double minc = (double) this.compileObject(Arrays.asList(idArray), Double.class, -3);

	idArray = new String[]{ "cMaxCurveFamily"};
	double maxc = (double) this.compileObject(Arrays.asList(idArray), Double.class, -3);

	idArray = new String[]{ "ncCurveFamily"};
	int nc = (int) Math.round((double) this.compileObject(Arrays.asList(idArray), Double.class, -3));



	
	idArray = new String[]{ "xyCurveFamily","fxCurveFamily"};
	// Both functions are compiled from the shared xyCurveFamily equations plus their own entry,
	// and each receives the argument list (t, c).
	symbFun0 = (ICodeFunctionX) this.compileObject(Arrays.asList(idArray), ICodeFunctionX.class, -2);

	idArray = new String[]{ "xyCurveFamily","fyCurveFamily"};
	symbFun1 = (ICodeFunctionX) this.compileObject(Arrays.asList(idArray), ICodeFunctionX.class, -2);
 
	this.setCurveFamily(mint, maxt, nt, minc, maxc, nc);
	

	plotFunction2d.repaint();
	
}

private void setGraph(double mint, double maxt, int nt, double minc, double maxc, int nc){	
	
	xtc = new double[nc][nt];
	ytc = new double[nc][nt];
	
	// With mint 0, maxt 1 and nt 5, dt is 0.25 and t runs 0, 0.25, 0.5, 0.75, 1. When nt or nc is
	// 1 the step is infinite or NaN, but it is never used, because only the first value is
	// sampled.
	double dt = (maxt-mint)/(nt-1);
	double dc = (maxc-minc)/(nc-1);

	// args = (t, c)
	List<Double> args = new ArrayList<Double>();
	args.add(mint); args.add(minc);
	
	Double c = minc;
	for(int i = 0; i < nc; i++){
		Double t = mint;
		for(int j = 0; j < nt; j++){
			args.set(0, t);
			xtc[i][j] = symbFun0.value(args);
			ytc[i][j] = symbFun1.value(args);
			t = t + dt;
		}
		// c advances only after a row is filled, so row 0 uses minc and row nc-1 reaches maxc up
		// to rounding.
		c = c + dc;
		args.set(1, c);
	}
}

private void setCurveFamily(double mint, double maxt, int nt, double minc, double maxc, int nc){	

	// The canvas is cleared first because the lines are named "0" to "nc-1" and those names are
	// reused on every run.
	DRAWKIT.removeAll();

	this.setGraph(mint, maxt, nt, minc, maxc, nc);
	
	
	for(int i = 0; i < nc; i++){
		DRAWKIT.addLine(""+i, LineType.LINE, xtc[i], ytc[i]);
		MyDrawable2D.Line2D line = (MyDrawable2D.Line2D) DRAWKIT.getElement(""+i);
    	line.setPointSize(0);
	}

}

}
