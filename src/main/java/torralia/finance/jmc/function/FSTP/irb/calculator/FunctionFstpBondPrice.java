/*
 * Evaluates FSTP_BONDPRICE by reading coupon, maturity and yield from the first three arguments
 * and returning the price from a CalculatorBondPrice held by this function instance.
 */
package torralia.finance.jmc.function.FSTP.irb.calculator;

import torralia.finance.FSTP.lib.model.apm.calculator.price.CalculatorBondPrice;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * The class {@code FunctionFstpBondPrice} defines the function producing bond price
 * from bond yield value.
 */
public class FunctionFstpBondPrice extends Function {

	private CalculatorBondPrice calculatorBondPrice = new CalculatorBondPrice();
	
	@Override
	public Object evaluate() throws EvalException {

		// Each argument may be any Number, such as Integer or Double; a non-numeric argument fails
		// the cast with ClassCastException.
		double cpn = ((Number) args.get(0)).doubleValue();
		double T = ((Number) args.get(1)).doubleValue();
		double y = ((Number) args.get(2)).doubleValue();
		
		double P = calculatorBondPrice.bondPrice(cpn, T, y);

		return P;
		
	}

	@Override
	public String getUsage() {
		return "Return the bond price";
	}

	@Override
	public String getDescription() {
		
		return "Double FSTP_BONDPRICE(double c, double T, double y);";
		
	}

}
