/*
 * Estimates derivatives by forward differences: derivative returns (f(x+delta) - f(x))/delta, and
 * partialDerivative does the same along one coordinate of x, shifting that entry in place and
 * back. Differentiation calls both with a halving delta until successive estimates agree.
 */
package dalnero.lib.math.calculus.differentiation;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculus.differentiation.DifferentiationType;

/**
 * Class for differentiation of a function using forward finite differences.
 * 
 *
 */
public class DiffStandardPlus extends Differentiation {

	/**
	 * Constructor of DiffStandardPlus.
	 */
	public DiffStandardPlus() {
		super();
	}

	@Override
	public DifferentiationType getType() { return DifferentiationType.STANDARD_PLUS; }


	@Override
	protected double derivative(IFunctionX<Double,Double> fun, Double x, double delta) {
	
		double fx_plus = fun.value(x + delta);
		double fx = fun.value(x);
		
		// For f(x)=x*x at x=1 with delta=0.5 this gives (2.25-1)/0.5 = 2.5, off from the exact 2
		// by delta.
		return (fx_plus - fx) / delta;
	}

	@Override
	protected double partialDerivative(IFunctionX<List<Double>,Double> fun, List<Double> x, int xj, double delta) {
		
		double 
		fx_plus, 
		fx, 
		dfdi;
		
		x.set(xj, x.get(xj) + delta); fx_plus = fun.value(x);
		// Back to the original value of x[xj]
		x.set(xj, x.get(xj) - delta); 		fx = fun.value(x);
		
		dfdi = (fx_plus - fx) / delta;
		
		return dfdi;
	}

}
