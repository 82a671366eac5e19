/*
 * Formula function CPNDATES reads the effective date, maturity date and frequency from the
 * arguments in that order and passes them to DateCalculator.getCouponPaymentDates, returning its
 * result unchanged.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch05.coupon;

import java.util.Date;

import torralia.finance.HW.Derivatives2003.lib.utils.DateCalculator;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionDate;

public class FunctionCpnDates extends FunctionDate {

	@Override
	public Object evaluate() throws EvalException {
		
		Date effectiveDate = getDate(args.get(0));
		Date maturityDate = getDate(args.get(1));
		// Frequency may be any Number; intValue truncates it, so 2.9 becomes 2.
		int nFreq = ((Number) args.get(2)).intValue();
		
		return DateCalculator.getCouponPaymentDates(effectiveDate, maturityDate, nFreq);
	}

	@Override
	public String getUsage() {
		return "List<Date> CPNDATES(Date effectiveDate, Date maturityDate, int frequency);";
	}

	@Override
	public String getDescription() {
		return "Return the list of coupon payment dates.";
	}

}
