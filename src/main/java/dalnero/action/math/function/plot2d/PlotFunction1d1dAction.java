/*
 * Plots y = f(x) for a compiled function f on an evenly spaced grid. actionPerformed compiles the
 * range, the sample count and f, and samples them through the inherited setGraph. It then replaces
 * everything on the canvas with one line named "0", drawn without point markers.
 */
package dalnero.action.math.function.plot2d;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionX;

import dalnero.iAction.math.function.plot2d.IPlotFunction1d1dAction;

/**
*
* An action to plot a one-dimensional Real function: real variable, that is a 
* function of another real variable.
* 
*
*/

public class PlotFunction1d1dAction extends PlotFunction2dAction implements IPlotFunction1d1dAction {

private static final long serialVersionUID = 1L;

public PlotFunction1d1dAction(){
	super();
}

public void actionPerformed(ActionEvent e) {
	String[] idArray;

	//parse equations

	idArray = new String[]{ "xMinF1d1d"};
	double minx = (double) this.compileObject(Arrays.asList(idArray), Double.class, -3);

	idArray = new String[]{ "xMaxF1d1d"};
	double maxx = (double) this.compileObject(Arrays.asList(idArray), Double.class, -3);
	
	idArray = new String[]{ "nF1d1d"};
	int npoints = (int) Math.round((double) this.compileObject(Arrays.asList(idArray), Double.class, -3));

	idArray = new String[]{ "yF1d1d","fxF1d1d"};
	// Only symbFun1 is set. This class never assigns symbFun0, so unless it was set elsewhere,
	// setGraph uses each sample x itself as the horizontal coordinate.
	symbFun1 = (ICodeFunctionX) this.compileObject(Arrays.asList(idArray), ICodeFunctionX.class, -2);

	this.setGraph(minx, maxx, npoints);
	
	DRAWKIT.removeAll();
	DRAWKIT.addLine("0", LineType.LINE, x0, x1);

	MyDrawable2D.Line2D line = (MyDrawable2D.Line2D) DRAWKIT.getElement("0");
	line.setPointSize(0);

	plotFunction2d.repaint();
	
}

}
