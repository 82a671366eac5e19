/*
 * Returns a real vector holding the first argument's double value repeated n times, where n is the
 * second argument truncated to an int.
 */
package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * An implementation of constant vector with a given vector size (n) 
 */
public class FunctionConstV extends Function {

	@Override
	public Object evaluate() throws EvalException {

		List<Double> vx  = new ArrayList<Double>();
		IVectorDbl v = new VectorDbl();
		// Both arguments must already be Number instances; a string argument fails the cast.
		double x = ((Number)args.get(0)).doubleValue();
		int n = ((Number)args.get(1)).intValue();

		// Example: c = 2.5, n = 3 gives [2.5, 2.5, 2.5], and n <= 0 leaves the vector empty.
		for (int i=0; i<n; i++){
			vx.add(x);
		}

		v.setVectorDbl(vx);

		return v;
	}

	@Override
	public String getUsage() {
		return "CONSTV(Number c, n As Integer, name As String)";
	}

	@Override
	public String getDescription() {
		return "Returns vector of size n with constant number c at each position.";
	}

}
