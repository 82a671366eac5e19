/*
 * Declares a calculator that takes a symbolic matrix or a symbolic function matrix. It evaluates a
 * string expression to a string result and reports its argument names.
 */
package dalnero.iLib.math.symbolic.calculator;

import java.util.Set;

import jkr.datalink.iLib.data.symbolic.math.algebra.ISymbolicMatrix;

import dalnero.iLib.math.symbolic.function.matrix.ISymbolicFunctionMatrix;

public interface ISymbolicMatrixCalculator {

	public void setSymbolicMatrix(ISymbolicMatrix matrix);

	public void setSymbolicFunctionMatrix(ISymbolicFunctionMatrix matrix);

	public String estimateExpression(String expression);

	public Set<String> getArgNames();

}
