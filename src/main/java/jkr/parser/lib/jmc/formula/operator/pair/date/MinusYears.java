package jkr.parser.lib.jmc.formula.operator.pair.date;

import java.util.Date;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import org.apache.commons.lang.time.DateUtils;

/**
 * Subtract a given number of years from a date including months and days.
 * The error is possible in the last day of the month.
 *
 */
public class MinusYears extends OperatorPair<Date, Number, Date> {

	@Override
	public Date transform(Date date, Number x) {

		int nyears = x.intValue();
		// The fraction is split into whole months, then leftover days: 1.3 years gives 1 year, 3
		// months and 18 days, though double rounding may cost one day.
		int nmonths = (int) (12.*(x.doubleValue() - nyears));
		int ndays = (int) (30.*(12.*x.doubleValue() - 12*nyears - nmonths));

		Date da = DateUtils.addYears(date, -nyears);
		Date db = DateUtils.addMonths(da, -nmonths);
		// Years, months and days are applied in that order; reordering can change month-end
		// clamping and the final date.
		Date dc = DateUtils.addDays(db, -ndays);

		return dc;
	}

	@Override
	public String getDescription() {
		return "Subtract a given number of years to a given date";
	}

}
