/*
 * Declares string keys for a 1d-to-2d plot action: a t range, a count, and xyt, fx and fy entries.
 * The value of sfxt is fxF1d2d, with no t.
 */
package dalnero.iAction.math.function.plot2d;

/**
 * Interface for Plotting a 1d-2d mapping
 * 
 *
 */
public interface IPlotFunction1d2dAction extends IPlotFunction2dAction {

	
	public static final String stmin = "tMinF1d2d";
	public static final String stmax = "tMaxF1d2d";
	
	public static final String sn = "nF1d2d";
	
	public static final String sxyt = "xytF1d2d";
	public static final String sfxt = "fxF1d2d";
	public static final String sfyt = "fyF1d2d";
}
