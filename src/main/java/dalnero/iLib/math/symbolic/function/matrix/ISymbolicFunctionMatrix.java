/*
 * Declares a function from nested double lists (three levels deep) to a matrix of doubles,
 * configured with a matrix calculator and a formula string that can be set and read back.
 */
package dalnero.iLib.math.symbolic.function.matrix;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;

/**
 * 
 * <p><strong> SymbolicFunctionMatrix </strong> 
 * {@link ISymbolicFunctionMatrix} creates a (M)x->f(x) function.
 * </p>
 * 
 * */
public interface ISymbolicFunctionMatrix
	extends IFunctionX<List<List<List<Double>>>,List<List<Double>>> {
	
	public void setMatrixCalculator(IMatrixCalculator matrixCalculator);

	public void setStrFunctionM(String strFunctionM);

	String getStrFunctionM();
	
}
