/*
 * Supplies matrix functions as ITokenF tokens: getFxList builds a fresh list holding a transpose
 * token named "tr" and an inverse token named "inv", and each token's value call forwards its
 * matrix to the IMatrixCalculator held by this library.
 */
package dalnero.lib.math.symbolic.function.matrix;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.symbolic.function.matrix.ITokenF;

public class TokenFxLibrary {
	
	/**
	 * Read by the inner tokens at each value call, so it must be set before any token is
	 * evaluated.
	 */
	private IMatrixCalculator matrixCalculator;

	
	public void setMatrixCalculator(IMatrixCalculator matrixCalculator) {
		this.matrixCalculator = matrixCalculator;
	}

	
	public List<ITokenF> getFxList(){
		List<ITokenF> fxList = new ArrayList<>();
		
		fxList.add(new Transpose());
		fxList.add(new Inverse());
		
		return fxList;
	}
	
	private class Transpose extends TokenFx {
		public Transpose() {
			name = "tr";
		}
		
		@Override
		public List<List<Double>> value(List<List<Double>> x) {
			return matrixCalculator.transpose_A(x);
		}
	}

	private class Inverse extends TokenFx {
		public Inverse() {
			name = "inv";
		}
		
		@Override
		public List<List<Double>> value(List<List<Double>> x) {
			return matrixCalculator.inverse_A(x);
		}
	}
	
	
	
}
