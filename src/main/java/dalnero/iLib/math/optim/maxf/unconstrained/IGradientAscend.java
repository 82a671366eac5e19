/*
 * Marks the gradient-ascent unconstrained solver and restates the gradient function setter on this
 * type.
 */
package dalnero.iLib.math.optim.maxf.unconstrained;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface IGradientAscend extends IUnconstrainedSolver {

  @Override
  void setGradient(IFunctionX<List<Double>, List<Double>> gradient);

}
