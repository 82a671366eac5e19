package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

/**
 * An implementation for mean2V operator from elements of a vector (Calculates the mean of x^2)
 */
public class FunctionMean2V extends FunctionVector {

	@Override
	public Object evaluate() throws EvalException {

		IVectorDbl V = (IVectorDbl)args.get(0);
		List<Double> dV = V.getVectorDbl();
		int n = dV.size();
		// Computes the sum of squares divided by the size; an empty vector divides by zero.
		return matrixCalculator.times_cxy(1.0/n, dV, dV);

	}

	@Override
	public String getDescription() {
		return "mean2V(V)";
	}

	@Override
	public String getUsage() {
		return "Return the sample 2nd moment of the vector";
	}

}
