/*
 * Builds evenly spaced values: with three arguments a flat list of x0 + i*dx for i from 0 to n-1,
 * otherwise a grid of nx rows by ny columns holding z0 + ix*dx + iy*dy.
 */
package jkr.parser.lib.jmc.formula.function.data;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * FunctionListLinear implements the LISTLINEAR function that builds
 * a list (or a double list) of linearly spaced values.
 * 
 * 
 *
 */
public class FunctionListLinear extends Function {

	@Override
	public Object evaluate() throws EvalException {
		if(args.size() == 3){
			double x0 = ((Number)args.get(0)).doubleValue();
			double dx = ((Number)args.get(1)).doubleValue();
			// The count is truncated to int before widening back to double, so 3.9 gives 3
			// elements and n of zero or below gives an empty list. E.g. x0=1, dx=0.5, n=3 gives
			// [1.0, 1.5, 2.0].
			double n = ((Number)args.get(2)).intValue();
			List<Double> y = new ArrayList<Double>();
			for(int i=0;i<n;i++){
				y.add(x0 + i*dx);
			}
			return y;
		} else {
			// Any argument count other than three takes this branch, which needs at least five
			// arguments.
			double z0 = ((Number)args.get(0)).doubleValue();
			double dx = ((Number)args.get(1)).doubleValue();
			double dy = ((Number)args.get(2)).doubleValue();
			double nx = ((Number)args.get(3)).intValue();
			double ny = ((Number)args.get(4)).intValue();
			List<List<Double>> y = new ArrayList<List<Double>>();
			for(int ix=0;ix<nx;ix++){
				List<Double> yi = new ArrayList<Double>();
				for(int iy = 0;iy<ny;iy++){
					yi.add(z0 + ix*dx + iy*dy);
				}
				y.add(yi);
			}
			return y;
		}
	}


	@Override
	public String getUsage() {
		return "List<Double> LISTLINEAR(double x0, double dx, int n);"
				+ "List<List<Double>> LISTLINEAR(double z0, double dx, double dy, int nx, int ny);";
	}

	@Override
	public String getDescription() {
		return "Returns a list of size n with elements xi=x0+dx*i"
				+ " where i=0..n-1.";
	}

}
