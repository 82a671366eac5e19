/*
 * Declares lookup strings for a level-curve plot and a setter for the line solver. Every constant
 * has the form component[@id='...'], an XPath-style predicate that selects the component whose id
 * attribute matches. This differs from the sibling 2d plot interfaces, whose keys are bare ids.
 * The plot setters and the canvas getter are inherited from IPlotFunction2dAction.
 */
package dalnero.iAction.math.function.plot2d;

import dalnero.iLib.math.optim.maxf.line.ILineSolver;

/**
 * Interface for Plotting the Level Curve of a 2d-1d mapping
 * 
 *
 */
public interface IPlotCurveLevel3dAction extends IPlotFunction2dAction {

	public static final String sx = "component[@id='" + "xCurveLevel3d" + "']";;
	
	public static final String sx0min = "component[@id='" + "x0MinCurveLevel3d" + "']";
	public static final String sx0max = "component[@id='" + "x0MaxCurveLevel3d" + "']";;
	
	public static final String sx1min = "component[@id='" + "x1MinCurveLevel3d" + "']";;
	public static final String sx1max = "component[@id='" + "x1MaxCurveLevel3d" + "']";
	
	public static final String scmin = "component[@id='" + "cMinCurveLevel3d" + "']";;
	public static final String scmax = "component[@id='" + "cMaxCurveLevel3d" + "']";;
	
	/**
	 * The id inside snx is n0CurveLevel3d, not nxCurveLevel3d, so code that searches by id must
	 * use the string value, not the constant's name.
	 */
	public static final String snx = "component[@id='" + "n0CurveLevel3d" + "']";;
	public static final String snc = "component[@id='" + "nCurveLevel3d" + "']";;
	
	public static final String sFxc = "component[@id='" + "fxCurveLevel3d" + "']";;
	
	
	
	/**
	 * Hands the action the ILineSolver it holds for the level-curve plot.
	 */
	public void setMaxFLineSearch(ILineSolver maxFLineSearch);
}
