package dalnero.lib.jmc.function.math.general;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * The calculator EvalFX evaluates a function F at each element of a vector argument x
 * when the result is requested as a list; otherwise the parent evaluation is used.
 */
public class FunctionEvalFX extends jkr.parser.lib.jmc.formula.function.fx.FunctionEvalFX {

	@SuppressWarnings("unchecked")
	@Override
	public Object evaluate() throws EvalException {

		//evaluate x as scalar or vector
		getArguments();
		
		//get function and compute values for different values of x
		if(X instanceof IVectorDbl && asList) {
			List<Double> x0,vx;
			Double vy0;
			x0 = new ArrayList<Double>();
			x0.add(0.);
			vx = ((IVectorDbl)X).getVectorDbl();
			List<Double> vy = new ArrayList<Double>();
			// Each element is passed to F as a scalar, and the results keep the input order.
			for (Double vxi : vx) {
				vy0 = (Double)F.value(vxi);
				vy.add(vy0);
			}
			return new VectorDbl(vy);
		}
		// A scalar X, or asList being false, uses the parent evaluation.
		return super.evaluate();
	}
	
}
