/*
 * Moves a date back by whole days by passing the negated count to commons-lang addDays.
 */
package jkr.parser.lib.jmc.formula.operator.pair.date;

import java.util.Date;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import org.apache.commons.lang.time.DateUtils;

/**
 * Subtract a given number of days from a date.
 *
 */
public class MinusDays extends OperatorPair<Date, Number, Date> {

	@Override
	public Date transform(Date date, Number x) {

		// Truncation drops fractions: 2.9 subtracts two days, and a negative count moves forward.
		int ndays = x.intValue();

		Date d = DateUtils.addDays(date, -ndays);
		return d;
	}

	@Override
	public String getDescription() {
		return "Subtract a given number of days to a given date";
	}

}
