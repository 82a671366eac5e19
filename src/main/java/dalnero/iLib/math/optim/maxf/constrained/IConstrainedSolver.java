/*
 * Declares a solver that maximizes an objective over a point under a list of constraint functions
 * and lower and upper bounds. It holds a pluggable unconstrained solver through a setter and
 * getter pair.
 */
package dalnero.iLib.math.optim.maxf.constrained;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.optim.maxf.ISolver;
import dalnero.iLib.math.optim.maxf.unconstrained.IUnconstrainedSolver;

public interface IConstrainedSolver extends ISolver {

  /**
   * Takes the objective and constraints as functions from a coordinate list to a double, and
   * returns a point as a list of doubles.
   */
  public List<Double> getArgMax(IFunctionX<List<Double>, Double> objectiveFunction,
                                List<IFunctionX<List<Double>, Double>> constraints,
                                List<Double> initialPoint, List<Double> lowerBound, List<Double> upperBound);

  public void setUnconstrainedSolver(IUnconstrainedSolver solver);

  public ConstrainedSolverMethod getConstrainedSolverMethod();

  public IUnconstrainedSolver getUnconstrainedSolver();

  public IFunctionX<List<Double>, Double> getObjectiveFunction();

}
