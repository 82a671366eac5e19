/*
 * Backs the ADDDAYS formula function. It reads a Date and a numeric day count from the evaluated
 * arguments and returns whatever DateUtils.addDays gives back.
 */
package jkr.parser.lib.jmc.formula.function.date;

import java.util.Date;

import jkr.core.utils.data.DateUtils;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionAddDays extends Function {

  @Override
  public Object evaluate() throws EvalException {

    Date date = (Date) args.get(0);
    // intValue drops any fraction, so a count of 2.9 adds 2 days and -2.9 subtracts 2.
    int ndays = ((Number) args.get(1)).intValue();

    return DateUtils.addDays(date, ndays);
  }

  @Override
  public String getUsage() {
    return "Date ADDDAYS(Date date, Integer nDays);";
  }

  @Override
  public String getDescription() {
    return "Return the date equal to a given date plus a given number of days.";
  }

}
