package dalnero.iApp.math.function.plot2d;

/**
 * An item to plot the level curves of a three-dimensional function.
 */
public interface IPlotCurveLevel3dItem extends IPlotFunction2d {

}
