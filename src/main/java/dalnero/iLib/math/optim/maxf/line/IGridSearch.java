/*
 * Marks a grid-search line solver; it adds no methods of its own.
 */
package dalnero.iLib.math.optim.maxf.line;

public interface IGridSearch extends ILineSolver {
}
