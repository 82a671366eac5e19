/*
 * Finds the first coupon date strictly after the effective date by stepping back from maturity in
 * coupon periods, starting from maturity moved back by the year count that
 * DateUtils.getYearDifference reports for the two dates.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch05.coupon;

import java.util.Date;

import jkr.core.utils.data.DateUtils;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionDate;

public class FunctionCpnDateFirst extends FunctionDate {

	@Override
	public Object evaluate() throws EvalException {

		Date effectiveDate = getDate(args.get(0));
		Date maturityDate = getDate(args.get(1));
		int nFreq = ((Number) args.get(2)).intValue();

		int nYears = DateUtils.getYearDifference(effectiveDate, maturityDate);
		// Months per period come from integer division: frequency 2 gives 6, 4 gives 3, and 0
		// throws ArithmeticException.
		int nMonth = 12 / nFreq;

		Date dateFirst = DateUtils.addYears(maturityDate, -nYears);

		// If the anchor is on or before the effective date, the answer is the next period after
		// it.
		if (!dateFirst.after(effectiveDate))
			return DateUtils.addMonths(dateFirst, nMonth);

		Date _dateFirst = dateFirst;
		
		// Example with frequency 2: anchor 2020-09-15 and effective 2020-03-15. One step back
		// lands on 2020-03-15, which is not after the effective date, so 2020-09-15 is returned.
		while (dateFirst.after(effectiveDate)) {
			dateFirst = DateUtils.addMonths(dateFirst, -nMonth);
			if (dateFirst.after(effectiveDate)) {
				_dateFirst = dateFirst;
			} else
				return _dateFirst;	
		}

		return null;
	}

	@Override
	public String getUsage() {
		return "Date CPNDATEFIRST(Date effectiveDate, Date maturityDate, int frequency);";
	}

	@Override
	public String getDescription() {
		return "Return the first coupon payment date after the effective date.";
	}

}
