/*
 * Backs the DIFFDAYS formula function. Both arguments must be Dates, and
 * DateUtils.getDayDifference computes the count from them.
 */
package jkr.parser.lib.jmc.formula.function.date;

import java.util.Date;

import jkr.core.utils.data.DateUtils;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionDiffDays extends Function {

  @Override
  public Object evaluate() throws EvalException {

    Date prev = (Date) args.get(0);
    Date date = (Date) args.get(1);

    // The arguments keep their order, with prev first, so swapping them in a formula changes what
    // DateUtils receives.
    return DateUtils.getDayDifference(prev, date);
  }

  @Override
  public String getUsage() {
    return "Integer DIFFDAYS(Date prev, Date date);";
  }

  @Override
  public String getDescription() {
    return "Return the integer number of days between the two dates.";
  }

}
