/*
 * Builds a geometric list of n elements starting at x0, each next element being the previous one
 * times dx.
 */
package jkr.parser.lib.jmc.formula.function.data;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * FunctionListLogLinear implements the LISTLOGLINEAR function that builds
 * a list of geometrically spaced values.
 * 
 * 
 *
 */
public class FunctionListLogLinear extends Function {

	@Override
	public Object evaluate() throws EvalException {
		double x0 = ((Number)args.get(0)).doubleValue();
		double dx = ((Number)args.get(1)).doubleValue();
		double n = ((Number)args.get(2)).intValue();
		List<Double> y = new ArrayList<Double>();
		double xi = x0;
		// Uses repeated multiplication rather than a power, e.g. x0=2, dx=3, n=4 gives [2.0, 6.0,
		// 18.0, 54.0]; n of zero or less gives an empty list.
		for(int i=0;i<n;i++){
			y.add(xi);
			xi *= dx;
		}
		return y;
	}


	@Override
	public String getUsage() {
		return "List<Double> LISTLOGLINEAR(double x0, double dx, int n);";
	}

	@Override
	public String getDescription() {
		return "Returns a list of size n with elements xi=x0*dx^i"
				+ " where i=0..n-1.";
	}

}
