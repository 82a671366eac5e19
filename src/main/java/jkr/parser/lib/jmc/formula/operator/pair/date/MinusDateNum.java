package jkr.parser.lib.jmc.formula.operator.pair.date;

import java.util.Date;

import jkr.core.utils.data.DateUtils;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Subtract the given number of days from a given date.
 *
 */
public class MinusDateNum extends OperatorPair<Date, Number, Date> {

	@Override
	public Date transform(Date x, Number y) {

		// The day count is truncated before negation, so 2.9 subtracts 2 days and a negative
		// number moves forward.
		return DateUtils.addDays(x, -y.intValue());
	}

	@Override
	public String getDescription() {
		return "Subtract a given number of days from a given date.";
	}

}
