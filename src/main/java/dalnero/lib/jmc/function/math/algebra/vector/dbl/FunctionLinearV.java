/*
 * Returns n evenly spaced real values that start at xmin, with step (xmax - xmin)/(n - 1) so that
 * the last value lands on xmax.
 */
package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * An implementation for evenly spaced values with a given vector size (n) 
 */
public class FunctionLinearV extends Function {

	@Override
	public Object evaluate() throws EvalException {

		List<Double> vx  = new ArrayList<Double>();
		IVectorDbl v = new VectorDbl();
		
		double xmin = ((Number)args.get(0)).doubleValue();
		double xmax = ((Number)args.get(1)).doubleValue();
		int n = ((Number)args.get(2)).intValue();
		
		// For n = 1 the divisor n - 1 would be zero, so a separate step is used, and only xmin is
		// produced. Example: xmin = 0, xmax = 1, n = 5 gives step 0.25.
		double dx = (n==1) ? xmax-xmin+1.0 : (xmax-xmin)/(n-1);
		
		for (int i=0; i<n; i++){
			// Each value is computed as xmin + i*dx rather than by repeated addition, so rounding
			// error does not build up along the vector; the example above gives [0, 0.25, 0.5,
			// 0.75, 1].
			double x = xmin+i*dx;
			vx.add(x);
		}

		v.setVectorDbl(vx);

		return v;
	}

	@Override
	public String getUsage() {
		return "LINEARV(Number xmin, Number xmax, n As Integer, name As String)";
	}

	@Override
	public String getDescription() {
		return "Returns vector of size n with elements distributed evenly in [xmin, xmax] range.";
	}

}
