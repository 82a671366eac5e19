/*
 * Backs the DAY formula function. It returns the day of the month, counted from 1, for a Date
 * argument.
 */
package jkr.parser.lib.jmc.formula.function.date;

import java.util.Calendar;
import java.util.Date;

import jkr.parser.iLib.math.formula.exception.EvalException;

public class FunctionDay extends jkr.parser.lib.jmc.formula.function.FunctionDate {
  @Override
  public Object evaluate() throws EvalException {

    Date date = (Date) args.get(0);
    // This resets the inherited calendar and replaces whatever time it held before.
    cal.setTime(date);
    return cal.get(Calendar.DAY_OF_MONTH);
  }

  @Override
  public String getUsage() {
    return "DAY()";
  }

  @Override
  public String getDescription() {
    return "Returns the day of the date.";
  }
}
