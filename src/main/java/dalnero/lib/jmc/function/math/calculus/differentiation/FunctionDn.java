/*
 * Returns the n-th derivative of a one-variable function. The first argument is cast to
 * IFunctionX, and the second, converted by intValue, gives the order; both are passed to the
 * inherited differentiation object.
 */
package dalnero.lib.jmc.function.math.calculus.differentiation;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.iLib.math.formula.exception.EvalException;

public class FunctionDn extends FunctionD {

	@Override
	public Object evaluate() throws EvalException {

		IFunctionX<Double, Double> f = (IFunctionX) args.get(0);
		int n = ((Number) args.get(1)).intValue();
		IFunctionX<Double, Double> df = differentiation.derivative(n, f);

		return df;
	}

	@Override
	public String getUsage() {
		return ("IFunctionX<Double, Double> Dn(IFunctionX<Double, Double> fun, int n)");
	}

	@Override
	public String getDescription() {
		return ("Return n-th derivative function of a given function.");
	}

}
