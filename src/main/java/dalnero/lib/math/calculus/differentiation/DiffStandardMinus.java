package dalnero.lib.math.calculus.differentiation;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculus.differentiation.DifferentiationType;

/**
 * Class for the differentiation of a function from backward finite differences.
 * 
 *
 */
public class DiffStandardMinus extends Differentiation {

	/**
	 * Constructor of DiffStandardMinus.
	 */
	public DiffStandardMinus() {
		super();
	}

	@Override
	public DifferentiationType getType() { return DifferentiationType.STANDARD_MINUS; }


	@Override
	protected double derivative(IFunctionX<Double,Double> fun, Double x, double delta) {
	
		double fx_minus = fun.value(x - delta);
		double fx = fun.value(x);
		
		return (fx - fx_minus) / delta;
	}

	@Override
	protected double partialDerivative(IFunctionX<List<Double>,Double> fun, List<Double> x, int xj, double delta) {
		
		double fx_minus;
		double fx;
		double dfdi;
		
		// x[xj] is stepped back and then forward again in place, so a function that throws here
		// leaves the caller's list shifted by -delta.
		x.set(xj, x.get(xj) - delta); 
		fx_minus = fun.value(x);
		
		// Back to the original value of x[xj]
		x.set(xj, x.get(xj) + delta); 
		fx = fun.value(x);
		
		// Backward difference uses only f(x-d) and f(x), so it never evaluates f to the right of
		// x.
		dfdi = (fx - fx_minus) / delta;
		
		return dfdi;		
	}

}
