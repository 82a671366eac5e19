package dalnero.lib.math.calculator.calculus.function;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public class FunctionSolver {

	
	/**
	 * Bisection for F(x) = f0 on [a, b]; NaN when F(a)-f0 and F(b)-f0 share a strict sign, and an
	 * endpoint hitting f0 exactly still proceeds.
	 */
	public Double solve(IFunctionX<Double, Double> F, Double f0, Double a, Double b, Double eps, int n) {
		Double fa = F.value(a);
		Double fb = F.value(b);
		
		if ((fa-f0)*(fb-f0)>0.0) {
			return Double.NaN;
		}

		
		return solve(F, f0, a, b, fa, fb, eps, n, 0);
	}
	
	
	
	private Double solve(IFunctionX<Double, Double> F, Double f0, Double a, Double b, Double fa, Double fb, Double eps, int n, int i) {
		Double x = (a+b)/2.0;
		// Returns the midpoint, not an endpoint, once the interval is within eps or more than n
		// halvings have run.
		if (Math.abs(b-a)<=eps || i>n)
			return x;
		
		Double fx = F.value(x);
		
		// A strict sign change, or an exact hit at a, keeps the left half; any other zero product,
		// including an exact hit at x, moves right.
		if ((fa-f0)*(fx-f0)<0.0 || fa-f0==0.0) {
			return solve(F, f0, a, x, fa, fx, eps, n, i+1);
		}
		else {
			return solve(F, f0, x, b, fx, fb, eps, n, i+1);
		}
	}
	
}
