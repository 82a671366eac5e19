package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

/**
 * JMC override of SUM function to cope with true vectors (IVectorDbl).
 *
 */
public class FunctionSum extends jkr.parser.lib.jmc.formula.function.numeric.range.FunctionSum {

	@Override
	public Object evaluate() throws EvalException {

		// Only the first argument is checked; when it is a vector, any further arguments are
		// ignored and its elements are summed as doubles.
		if (args.get(0) instanceof IVectorDbl) {
			double sum = 0.0;
			IVectorDbl v = (IVectorDbl) args.get(0);
			for (Double xi : v.getVectorDbl()) {
				sum += xi;
			}
			return sum;
		}

		// in other case, use the inherited range sum
		return super.evaluate();
	}
}
