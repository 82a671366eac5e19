package jkr.parser.lib.jmc.formula.operator.pair.date;

import java.util.Calendar;
import java.util.Date;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Subtract one date from another, giving the difference in whole days.
 *
 */
public class MinusDate extends OperatorPair<Date, Date, Number> {

	@Override
	public Number transform(Date x, Date y) {

		// init our calendar
		Calendar cal = Calendar.getInstance();

		// Define x as milliseconds
		cal.setTime(x);
		long xmls = cal.getTimeInMillis();

		// Define y as milliseconds
		cal.setTime(y);
		long ymls = cal.getTimeInMillis();

		// Milliseconds per day
		long dDate = Math.round((xmls - ymls)/8.64E07);

		return dDate;
	}

	@Override
	public String getDescription() {
		return "Subtract one date from another.";
	}

}
