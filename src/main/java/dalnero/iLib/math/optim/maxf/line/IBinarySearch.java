/*
 * Marks a binary-search line solver; it adds no methods of its own.
 */
package dalnero.iLib.math.optim.maxf.line;

public interface IBinarySearch extends ILineSolver {
}
