/*
 * Declares string key constants for a curve-family plot, grouped into min and max pairs for t and
 * c, two counts, and xy, fx and fy entries. The plotting setters and the canvas getter come from
 * IPlotFunction2dAction.
 */
package dalnero.iAction.math.function.plot2d;

/**
 * Interface for Plotting the curve families for 2d-Rn mapping
 * 
 *
 */
public interface IPlotCurveFamilyAction extends IPlotFunction2dAction {

	
	public static final String stmin = "tMinCurveFamily";
	public static final String stmax = "tMaxCurveFamily";
	
	public static final String scmin = "cMinCurveFamily";
	public static final String scmax = "cMaxCurveFamily";
	
	public static final String snt = "ntCurveFamily";
	public static final String snc = "ncCurveFamily";
	
	public static final String sxy = "xyCurveFamily";
	public static final String sfx = "fxCurveFamily";
	public static final String sfy = "fyCurveFamily";
	
	
}
