package dalnero.iApp.math.function.plot2d;

/**
 * An item to plot a family of curves.
 */
public interface IPlotCurveFamilyItem extends IPlotFunction2d {

}
