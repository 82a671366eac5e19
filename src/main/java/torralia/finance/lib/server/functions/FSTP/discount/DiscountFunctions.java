package torralia.finance.lib.server.functions.FSTP.discount;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import torralia.finance.FSTP.lib.data.Curve;
import torralia.finance.FSTP.lib.discount.CurveDiscounts;
import torralia.finance.FSTP.lib.discount.calculator.CalculatorDiscount;

/**
 * The {@code DiscountFunctions} is a shared object of discount curves function calculator.
 *
 */
public class DiscountFunctions { 

	/**
	 * Calculate discount factors based on given yield or swap rates.
	 */
	private static CalculatorDiscount calculatorDiscount = new CalculatorDiscount();

	@XLFunction(
		category = "AC.finance.discount", 
		help = "construct discount factors based on given yield or swap rates",
		argHelp = {
			"id - id of the discout factor curve",
			"rateCurve - discount rate curve",
			"T - maximum maturity (in years)"
		}
	)
	public static CurveDiscounts curve(String id, Curve rateCurve, Number T)
    {		    			
		try {
	    	// T is converted to a Double for the calculator; a null T throws inside the try and is
	    	// caught there.
	    	return calculatorDiscount.discounts(id, rateCurve, Double.valueOf(T.doubleValue()));
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so the caller receives null instead of an
			// error.
			e.printStackTrace();
		}
    	
    	return null;
    }
}
