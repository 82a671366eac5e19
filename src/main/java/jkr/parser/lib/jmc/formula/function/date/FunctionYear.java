/*
 * Backs the YEAR formula function. It sets the inherited calendar to the Date argument and returns
 * its YEAR field.
 */
package jkr.parser.lib.jmc.formula.function.date;

import java.util.Calendar;
import java.util.Date;

import jkr.parser.iLib.math.formula.exception.EvalException;

public class FunctionYear extends jkr.parser.lib.jmc.formula.function.FunctionDate {
  @Override
  public Object evaluate() throws EvalException {

    Date date = (Date) args.get(0);
    // Setting the time here overwrites the calendar's previous value, so the result reflects only
    // this argument.
    cal.setTime(date);
    return cal.get(Calendar.YEAR);
  }

  @Override
  public String getUsage() {
    return "YEAR()";
  }

  @Override
  public String getDescription() {
    return "Returns the year of the date.";
  }
}
