/*
 * Element-wise division of two real vectors, handed to the dotDivision_cxy method of a
 * MatrixCalculator with 1 as the leading argument; the returned list is wrapped in a new
 * VectorDbl.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;

public class DivideDotV extends OperatorPair<IVectorDbl, IVectorDbl, IVectorDbl> {

	/**
	 * One calculator is created for each operator instance and reused on every call.
	 */
	private IMatrixCalculator matrixCalculator = new MatrixCalculator();
	
	@Override
	public IVectorDbl transform(IVectorDbl x, IVectorDbl y) {
		
		List<Double> _x = x.getVectorDbl();
		List<Double> _y = y.getVectorDbl();
		// Length mismatches and zero divisors are left to dotDivision_cxy; nothing is checked
		// here.
		List<Double> _z = matrixCalculator.dotDivision_cxy(1d, _x, _y);
		
		IVectorDbl z = new VectorDbl( _z );
		
		return z;
	}

	@Override
	public String getDescription() {
		return "Apply dot-division (element-by-element division) to two vectors.";
	}

}
