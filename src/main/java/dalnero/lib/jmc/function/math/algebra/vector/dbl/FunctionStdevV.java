/*
 * Returns the standard deviation of a vector's elements, computed by the inherited
 * matrixStatsCalculator's stdev_x, without wrapping the result.
 */
package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

/**
 * An implementation of stdevV operator from elements of a vector 
 */
public class FunctionStdevV extends FunctionVector {

	@Override
	public Object evaluate() throws EvalException {

		IVectorDbl V = (IVectorDbl)args.get(0);
		List<Double> dV = V.getVectorDbl();

		// Whether the divisor is n or n - 1 is decided inside stdev_x, not here.
		return matrixStatsCalculator.stdev_x(dV);

	}

	@Override
	public String getDescription() {
		return "STDV(V)";
	}

	@Override
	public String getUsage() {
		return "Return the sample standard deviation of the vector";
	}

}
