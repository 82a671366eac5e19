/*
 * Marks an unconstrained solver of the Gauss-Seidel kind; it adds no methods.
 */
package dalnero.iLib.math.optim.maxf.unconstrained;

public interface IGaussSeidel extends IUnconstrainedSolver {

}
