/*
 * Formula function DYCOUNT returns the day-count factor between two dates under a convention named
 * by a string, resolved through DayCount.getDayCount and computed by
 * DateCalculator.getDayCountFactor.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch05.coupon;

import java.util.Date;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.DayCount;
import torralia.finance.HW.Derivatives2003.lib.utils.DateCalculator;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionDate;

public class FunctionDayCount extends FunctionDate {

	@Override
	public Object evaluate() throws EvalException {

		Date prev = getDate(args.get(0));
		Date date = getDate(args.get(1));
		// The third argument must be a String; any other type throws ClassCastException before the
		// convention is looked up.
		String sDayCount = (String) args.get(2);

		DayCount dayCount = DayCount.getDayCount(sDayCount);
		
		return DateCalculator.getDayCountFactor(prev, date, dayCount);
	}

	@Override
	public String getUsage() {
		return "double DYCOUNT(Date prev, Date date, String dayCount);";
	}

	@Override
	public String getDescription() {
		return "return the day count between the two dates.";
	}
}
