/*
 * Finds the latest coupon date on or before the effective date, starting from maturity moved back
 * by the year count from DateUtils.getYearDifference and stepping back 12 / frequency months at a
 * time.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch05.coupon;

import java.util.Date;

import jkr.core.utils.data.DateUtils;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionDate;

public class FunctionCpnDateLast extends FunctionDate {

	@Override
	public Object evaluate() throws EvalException {

		Date effectiveDate = getDate(args.get(0));
		Date maturityDate = getDate(args.get(1));
		int nFreq = ((Number) args.get(2)).intValue();

		int nYears = DateUtils.getYearDifference(effectiveDate, maturityDate);
		int nMonth = 12 / nFreq;

		Date dateFirst = DateUtils.addYears(maturityDate, -nYears);

		// An anchor strictly before the effective date is returned unchanged. An anchor equal to
		// it skips the loop below and is also returned.
		if (dateFirst.before(effectiveDate))
			return dateFirst;

		while (dateFirst.after(effectiveDate)) {
			dateFirst = DateUtils.addMonths(dateFirst, -nMonth);
		}

		return dateFirst;
	}

	@Override
	public String getUsage() {
		return "Date CPNDATELAST(Date effectiveDate, Date maturityDate, int frequency);";
	}

	@Override
	public String getDescription() {
		return "Return the last coupon payment date prior to the effective date (used to estimate accrued interest).";
	}

}
