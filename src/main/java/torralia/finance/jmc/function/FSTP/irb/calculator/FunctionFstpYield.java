/*
 * Evaluates FSTP_YIELD by reading coupon, maturity, price and the two bounds ymin and ymax from
 * the first five arguments and returning the yield computed by a CalculatorBondPrice held by this
 * instance.
 */
package torralia.finance.jmc.function.FSTP.irb.calculator;

import torralia.finance.FSTP.lib.model.apm.calculator.price.CalculatorBondPrice;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * The class {@code FunctionFstpYield} defines the function producing bond yield value
 * from bond price.
 */
public class FunctionFstpYield extends Function {

	private CalculatorBondPrice calculatorBondPrice = new CalculatorBondPrice();
	
	@Override
	public Object evaluate() throws EvalException {

		double cpn = ((Number) args.get(0)).doubleValue();
		double T = ((Number) args.get(1)).doubleValue();
		double P = ((Number) args.get(2)).doubleValue();
		// Argument order matters: the bounds come after the price, so a call with fewer than five
		// arguments fails when they are read.
		double ymin = ((Number) args.get(3)).doubleValue();
		double ymax = ((Number) args.get(4)).doubleValue();
		
		double yld = calculatorBondPrice.yield(cpn, T, P, ymin, ymax);

		return yld;
		
	}

	@Override
	public String getUsage() {
		return "Return the bond yield value";
	}

	@Override
	public String getDescription() {
		
		return "double FSTP_YIELD(Double cpn, double T, double price, double ymin, double ymax);";
		
	}

}
