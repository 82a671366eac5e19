package dalnero.iApp.math.function.plot3d;

/**
 * A wrapper to plot mathematical functions from a 1-dimensional domain to a
 * 3-dimensional range.
 */
public interface IPlotFunction1d3dItem extends IPlotFunction3d {

}
