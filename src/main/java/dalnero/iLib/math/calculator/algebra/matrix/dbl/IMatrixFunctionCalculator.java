/*
 * Declares exp, log and abs on Double vectors, pow_A for integer matrix powers, a series taking
 * coefficient and power lists, and linear forms combining matrix A with vectors, matrices or
 * offsets.
 */
package dalnero.iLib.math.calculator.algebra.matrix.dbl;

import java.util.List;

public interface IMatrixFunctionCalculator
{
	List<Double> exp(List<Double> x);
	List<Double> log(List<Double> x);
	List<Double> abs(List<Double> x);

	List<List<Double>> pow_A(List<List<Double>> A, int n);

	List<List<Double>> series(List<List<Double>> A, List<Double> coefficients, List<Integer> powers);
	
	List linear(List<List<Double>> A, List b, List x);
	List<Double> linear_Axc(List<List<Double>> A, List<Double> x, List<Double> d);
	List<List<Double>> linear_AXc(List<List<Double>> A, List<List<Double>> X, List<Double> d);
	List<List<Double>> linear_AXC(List<List<Double>> A, List<List<Double>> X, List<List<Double>> C);
}
