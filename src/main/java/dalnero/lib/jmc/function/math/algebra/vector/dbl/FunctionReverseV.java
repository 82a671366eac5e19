/*
 * Reverses a real vector into a new VectorDbl and hands any other argument to the inherited
 * reverse function.
 */
package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.data.FunctionReverse;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * An implementation of vector reverse operator
 */
public class FunctionReverseV extends FunctionReverse {

	@Override
	public Object evaluate() throws EvalException {

		Object vx = args.get(0);

		if (vx instanceof IVectorDbl){
			List<Double> x = ((IVectorDbl)vx).getVectorDbl();
			List<Double> y = new ArrayList<Double>();
			for (Double xi : x){
				// Inserting each element at index 0 builds the reversed list, so [1, 2, 3] becomes
				// [3, 2, 1]. Each insert shifts y, so time grows with the square of the length.
				y.add(0,xi);
			}
			IVectorDbl vy = new VectorDbl();
			vy.setVectorDbl(y);
			return vy;
		}

		return super.evaluate();
	}
}
