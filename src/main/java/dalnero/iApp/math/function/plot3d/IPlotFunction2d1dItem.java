package dalnero.iApp.math.function.plot3d;

/**
 * A wrapper to plot mathematical functions from a 2-dimensional domain to a
 * 1-dimensional range.
 */
public interface IPlotFunction2d1dItem extends IPlotFunction3d {

}
