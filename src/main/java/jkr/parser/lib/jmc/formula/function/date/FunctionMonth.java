/*
 * Backs the MONTH formula function. It reads the month of a Date argument through the inherited
 * calendar.
 */
package jkr.parser.lib.jmc.formula.function.date;

import java.util.Calendar;
import java.util.Date;

import jkr.parser.iLib.math.formula.exception.EvalException;

public class FunctionMonth extends jkr.parser.lib.jmc.formula.function.FunctionDate {
  @Override
  public Object evaluate() throws EvalException {

    Date date = (Date) args.get(0);
    cal.setTime(date);
    // Calendar numbers months from zero, so adding one maps January to 1 and December to 12.
    return cal.get(Calendar.MONTH) + 1;
  }

  @Override
  public String getUsage() {
    return "MONTH()";
  }

  @Override
  public String getDescription() {
    return "Returns the month of the date.";
  }
}
