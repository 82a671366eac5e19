/*
 * Moves a date forward by the integer part of a number of days through the project's
 * DateUtils.addDays; a negative count moves it back.
 */
package jkr.parser.lib.jmc.formula.operator.pair.date;

import java.util.Date;

import jkr.core.utils.data.DateUtils;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Plus a given number of days to a date.
 *
 */
public class PlusDateNum extends OperatorPair<Date, Number, Date> {

	@Override
	public Date transform(Date x, Number y) {

		return DateUtils.addDays(x, y.intValue());
	}

	@Override
	public String getDescription() {
		return "Add a given number of days to a given date.";
	}

}
