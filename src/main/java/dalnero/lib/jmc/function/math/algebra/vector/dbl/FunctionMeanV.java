/*
 * Returns the mean of a vector's elements, computed by the inherited matrixStatsCalculator's
 * mean_x on the vector's list.
 */
package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

/**
 * An implementation for meanV operator from elements of a vector 
 */
public class FunctionMeanV extends FunctionVector {

	@Override
	public Object evaluate() throws EvalException {

		IVectorDbl V = (IVectorDbl)args.get(0);
		List<Double> dV = V.getVectorDbl();

		// The calculator's result is returned as it is, not wrapped in a vector.
		return matrixStatsCalculator.mean_x(dV);

	}

	@Override
	public String getDescription() {
		return "MEANV(V)";
	}

	@Override
	public String getUsage() {
		return "Return the sample mean of the vector";
	}

}
