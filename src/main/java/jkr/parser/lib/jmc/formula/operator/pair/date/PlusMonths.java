package jkr.parser.lib.jmc.formula.operator.pair.date;

import java.util.Date;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import org.apache.commons.lang.time.DateUtils;

/**
 * Plus a given number of months to a date.
 * The fractional part is taken as days of a 30-day month,
 * so the error is possible in the last day of the month.
 *
 */
public class PlusMonths extends OperatorPair<Date, Number, Date> {

	@Override
	public Date transform(Date date, Number x) {

		int nmonth = x.intValue();
		// The fraction becomes days of a 30-day month, truncated: 2.5 gives two months and 15
		// days.
		int ndays = (int) (30.*(x.doubleValue() - nmonth));

		Date da = DateUtils.addMonths(date, nmonth);
		// Months are added before days, so 31 January plus one month is clamped to the end of
		// February before adding days.
		Date db = DateUtils.addDays(da, ndays);

		return db;
	}

	@Override
	public String getDescription() {
		return "Add a given number of months to a given date";
	}

}
