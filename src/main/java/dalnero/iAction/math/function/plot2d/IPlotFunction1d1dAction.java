/*
 * Declares string keys for a 1d-to-1d plot action: a min and max pair, a count, and y and fx
 * entries, on top of the inherited 2d plot setters.
 */
package dalnero.iAction.math.function.plot2d;

/**
 * Interface for Plotting a 1d-1d mapping
 * 
 *
 */
public interface IPlotFunction1d1dAction extends IPlotFunction2dAction {
	
	public static final String sxmin = "xMinF1d1d";
	public static final String sxmax = "xMaxF1d1d";
	
	public static final String sn = "nF1d1d";
	
	public static final String sy = "yF1d1d";
	public static final String sFx = "fxF1d1d";
}
