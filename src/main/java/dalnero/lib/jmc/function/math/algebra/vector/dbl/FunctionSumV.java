/*
 * Adds its arguments left to right and returns a scalar, a vector or the single argument; each
 * argument may be a number, a vector (IVectorDbl) or null. evaluate folds the private add over the
 * list. Once a vector appears, the running total stays a vector from then on. Element-wise work is
 * passed to the inherited matrixCalculator.
 */
package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * Sum function in true vector space
 *
 */
public class FunctionSumV extends FunctionVector {

	@Override
	public Object evaluate() throws EvalException {

		if (args.size() == 0) {
			return 0.0;
		}

		// A single argument is returned as it is, without checking its type.
		if (args.size() == 1) {
			return args.get(0);
		}

		Object v = args.get(0);
		for (Object vi : args.subList(1, args.size())) {
			v = add(v, vi);
		}

		return v;
	}

	@Override
	public String getDescription() {
		return ("SUMV(range, name)");
	}

	@Override
	public String getUsage() {
		return ("Returns sum of function arguments");
	}

	/**
	 * Nulls are skipped: null plus 2.0 gives 2.0, and two nulls give 0.0. A number paired with a
	 * vector goes to linsum_x, and two vectors go to linsum_xy, each giving a new VectorDbl. Any
	 * other pairing of types gives null.
	 */
	private Object add(Object x, Object y) {
		if (x == null) {
			return (y == null) ? 0.0 : y;
		}

		if (y == null) {
			return (x == null) ? 0.0 : x;
		}

		if (x instanceof Number && y instanceof Number) {
			return ((Number) x).doubleValue() + ((Number) y).doubleValue();
		}

		if (x instanceof Number && y instanceof IVectorDbl) {
			List<Double> yd = ((IVectorDbl) y).getVectorDbl();
			List<Double> zd = matrixCalculator.linsum_x(1.0, yd, ((Number) x).doubleValue());
			return new VectorDbl(zd);
		}

		if (x instanceof IVectorDbl && y instanceof Number) {
			List<Double> xd = ((IVectorDbl) x).getVectorDbl();
			List<Double> zd = matrixCalculator.linsum_x(1.0, xd, ((Number) y).doubleValue());
			return new VectorDbl(zd);
		}

		if (x instanceof IVectorDbl && y instanceof IVectorDbl) {
			List<Double> xd = ((IVectorDbl) x).getVectorDbl();
			List<Double> yd = ((IVectorDbl) y).getVectorDbl();
			List<Double> zd = matrixCalculator.linsum_xy(1.0, xd, 1.0, yd);
			return new VectorDbl(zd);
		}

		return null;

	}

}
