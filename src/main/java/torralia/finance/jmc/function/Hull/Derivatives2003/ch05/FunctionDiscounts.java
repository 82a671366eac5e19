/*
 * Evaluates DISCOUNTS by wrapping the map in the first argument, keyed by Integer with Double
 * values, in a new Discounts object returned as IDiscounts.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch05;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.IDiscounts;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.valuation.Discounts;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionDate;

/**
 * The class {@code FunctionDiscounts} defines the function producing discounts
 * object from a given discount mapping.
 */
public class FunctionDiscounts extends FunctionDate {

	@Override
	public Object evaluate() throws EvalException {
		
		// Only argument 0 is read and any further arguments are ignored here; the cast to the
		// generic map is unchecked, so key and value types are not verified at this point.
		Map<Integer, Double> discounts = (Map<Integer, Double>) args.get(0);
		
		IDiscounts D = new Discounts(discounts);
		
		return D;
		
	}

	@Override
	public String getUsage() {
		
		return "IDiscount DISCOUNTS(Map<Date, Double> discounts, List<Date> dates);";
		
	}

	@Override
	public String getDescription() {
		
		return "Return the discount factors object constructed by interpolating "
				+ "the discounts from a given discount mapping for a given list of dates.";
		
	}

	
}
