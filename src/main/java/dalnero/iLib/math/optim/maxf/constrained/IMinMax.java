/*
 * Extends the constrained solver for a min-max scheme. It holds separate unconstrained solvers for
 * the minimizing and maximizing sides, with Lagrange multiplier lists set for each side and read
 * back.
 */
package dalnero.iLib.math.optim.maxf.constrained;

import java.util.List;

import dalnero.iLib.math.optim.maxf.unconstrained.IUnconstrainedSolver;

public interface IMinMax extends IConstrainedSolver {

  public void setUnconstrainedSolverMin(IUnconstrainedSolver unconstrainedSolver);

  public void setUnconstrainedSolverMax(IUnconstrainedSolver unconstrainedSolver);

  public void setLagrangeMultiplierMax(List<Double> lagrangeMultiplier);

  public void setLagrangeMultiplierMin(List<Double> lagrangeMultiplier);

  public List<Double> getLagrangeMultiplier();

}
