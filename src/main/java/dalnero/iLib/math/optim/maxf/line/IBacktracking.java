/*
 * Adds a backtracking step to the line solver. The step takes an objective, a start point, a
 * direction, a gradient and bounds, and returns a point.
 */
package dalnero.iLib.math.optim.maxf.line;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface IBacktracking extends ILineSolver {

    public List<Double> backtracking(IFunctionX<List<Double>, Double> objective, List<Double> initialPoint,
                                     List<Double> direction, List<Double> gradient,
                                     List<Double> lowerBound, List<Double> upperBound);

}
