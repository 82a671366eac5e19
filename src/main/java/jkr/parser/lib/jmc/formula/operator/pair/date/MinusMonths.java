package jkr.parser.lib.jmc.formula.operator.pair.date;

import java.util.Date;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import org.apache.commons.lang.time.DateUtils;

/**
 * Subtract a given number of months from a date.
 * The fractional part is taken as days of a 30-day month,
 * so the error is possible in the last day of the month.
 *
 */
public class MinusMonths extends OperatorPair<Date, Number, Date> {

	@Override
	public Date transform(Date date, Number x) {

		int nmonth = x.intValue();
		// The fraction becomes days of a 30-day month, truncated: 1.5 gives one month and 15 days.
		int ndays = (int) (30.*(x.doubleValue() - nmonth));

		Date da = DateUtils.addMonths(date, -nmonth);
		// Months are subtracted before days, so the day step starts from a clamped month end, such
		// as 31 March minus one month.
		Date db = DateUtils.addDays(da, -ndays);

		return db;
	}

	@Override
	public String getDescription() {
		return "Subtract a given number of months to a given date";
	}

}
