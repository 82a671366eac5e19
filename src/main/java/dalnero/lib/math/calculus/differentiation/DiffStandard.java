package dalnero.lib.math.calculus.differentiation;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculus.differentiation.DifferentiationType;

/**
 * Class for standard (central difference) differentiation of a function.
 * 
 *
 */
public class DiffStandard extends Differentiation {


	/**
	 * Constructor of DiffStandard.
	 */
	public DiffStandard() {
		super();
	}

	@Override
	public DifferentiationType getType() { return DifferentiationType.STANDARD; }


	@Override
	protected double derivative(IFunctionX<Double,Double> fun, Double x, double delta) {
	
		double fx_plus = fun.value(x + delta);
		double fx_minus = fun.value(x - delta);
		
		// Central difference (f(x+d) - f(x-d)) / 2d; with f(x) = x^2, x = 1, d = 0.1 it gives
		// (1.21 - 0.81) / 0.2 = 2.0 exactly.
		return (fx_plus - fx_minus) / (2 * delta);
	}

	@Override
	protected double partialDerivative(IFunctionX<List<Double>,Double> fun, List<Double> x, int i, double delta) {
		
		double 
		fx_plus, 
		fx_minus, 
		dfdi;
		
		// The caller's list x is changed in place, so fun must not keep or reuse it during the
		// call; x[i] goes to x+d here, then to x-d on the next line.
		x.set(i, x.get(i) + delta); fx_plus = fun.value(x);
		// Subtracting 2*delta moves x[i] from x+d to x-d; the later +delta brings it back only up
		// to floating-point rounding.
		x.set(i, x.get(i) - 2 * delta); fx_minus = fun.value(x);
		
		// Restore x[i] back to its original value
		x.set(i, x.get(i) + delta);
		// Recover the derivative.
		dfdi = (fx_plus - fx_minus) / (2 * delta);
		
		return dfdi;		
	}
	
}
