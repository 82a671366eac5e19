/*
 * Adds whole days to a date with commons-lang DateUtils, which returns a new Date.
 */
package jkr.parser.lib.jmc.formula.operator.pair.date;

import java.util.Date;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import org.apache.commons.lang.time.DateUtils;

/**
 * Plus a given number of days to a date.
 *
 */
public class PlusDays extends OperatorPair<Date, Number, Date> {

	@Override
	public Date transform(Date date, Number x) {

		// Truncation toward zero: 1.5 adds one day, -2.5 subtracts two.
		int ndays = x.intValue();

		Date d = DateUtils.addDays(date, ndays);
		return d;
	}

	@Override
	public String getDescription() {
		return "Add a given number of days to a given date";
	}

}
