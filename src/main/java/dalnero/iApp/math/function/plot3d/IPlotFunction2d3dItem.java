package dalnero.iApp.math.function.plot3d;

/**
 * A wrapper to plot mathematical functions from a 2-dimensional domain to a
 * 3-dimensional range.
 */
public interface IPlotFunction2d3dItem extends IPlotFunction3d {

}
