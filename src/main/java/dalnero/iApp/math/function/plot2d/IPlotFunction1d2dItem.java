package dalnero.iApp.math.function.plot2d;

/**
 * An item to plot functions from a 1-dimensional domain to a 2-dimensional
 * range.
 */
public interface IPlotFunction1d2dItem extends IPlotFunction2d {

}
