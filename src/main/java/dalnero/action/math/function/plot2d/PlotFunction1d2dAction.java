/*
 * Plots a parametric curve (x(t), y(t)) from two compiled functions of t sampled on an evenly
 * spaced grid. actionPerformed compiles the t range, the sample count and both functions, and
 * fills x0 and x1 through the inherited setGraph. It then redraws a single line named "0" without
 * point markers.
 */
package dalnero.action.math.function.plot2d;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionX;

import dalnero.iAction.math.function.plot2d.IPlotFunction1d2dAction;

/**
*
* An action to plot a parametric curve in the plane: two real functions
* x(t), y(t) of a real parameter t.
*
*/

public class PlotFunction1d2dAction extends PlotFunction2dAction implements IPlotFunction1d2dAction {

private static final long serialVersionUID = 1L;

public PlotFunction1d2dAction(){
	super();
}

public void actionPerformed(ActionEvent e) {
	String[] idArray;
	
	//parse equations

	idArray = new String[]{ "tMinF1d2d"};
	double minx0 = (double) this.compileObject(Arrays.asList(idArray), Double.class, -3);

	idArray = new String[]{ "tMaxF1d2d"};
	double maxx0 = (double) this.compileObject(Arrays.asList(idArray), Double.class, -3);

	idArray = new String[]{ "nF1d2d"};
	int npoints = (int) Math.round((double) this.compileObject(Arrays.asList(idArray), Double.class, -3));

	idArray = new String[]{ "xytF1d2d","fxF1d2d"};
	// Both functions share the xytF1d2d equations and differ only in their own entry.
	symbFun0 = (ICodeFunctionX) this.compileObject(Arrays.asList(idArray), ICodeFunctionX.class, -2);

	idArray = new String[]{ "xytF1d2d","fyF1d2d"};
	symbFun1 = (ICodeFunctionX) this.compileObject(Arrays.asList(idArray), ICodeFunctionX.class, -2);

	this.setGraph(minx0, maxx0, npoints);
    
	// Only the element at index 0 is removed before line "0" is added, so any other canvas
	// elements remain.
	DRAWKIT.removeElement(0);
	DRAWKIT.addLine("0", LineType.LINE, x0, x1);

	MyDrawable2D.Line2D line = (MyDrawable2D.Line2D) DRAWKIT.getElement("0");
	line.setPointSize(0);

	plotFunction2d.repaint();
	
}

}
