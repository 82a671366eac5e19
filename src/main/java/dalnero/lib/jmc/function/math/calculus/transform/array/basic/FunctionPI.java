/*
 * With no arguments, returns pi as a Double; with a count n, returns a VectorDbl of n copies of
 * it.
 */
package dalnero.lib.jmc.function.math.calculus.transform.array.basic;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class FunctionPI extends Function {

	@Override
	public Object evaluate() throws EvalException {
		
		//	return value of pi
		List<Double> x = new ArrayList<Double>();
		if (this.args.size()==0) {
			return Math.PI;
		} else {
			// The count is truncated by intValue, so 3.9 gives three entries; zero or a negative
			// count yields an empty vector.
			int n = ((Number)this.args.get(0)).intValue();
			for (int i=0; i<n; i++) {
				x.add(Math.PI);
			}
			return new VectorDbl(x);
		}
		
	}

	@Override
	public String getUsage() {
		return "PI()";
	}

	@Override
	public String getDescription() {
		return "Returns the value of PI.";
	}


}
