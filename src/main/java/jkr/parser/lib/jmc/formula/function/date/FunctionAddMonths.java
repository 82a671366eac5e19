/*
 * Backs the ADDMONTHS formula function. It casts the first argument to Date and the second to
 * Number, then leaves the month shift to DateUtils.addMonths.
 */
package jkr.parser.lib.jmc.formula.function.date;

import java.util.Date;

import jkr.core.utils.data.DateUtils;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionAddMonths extends Function {

  @Override
  public Object evaluate() throws EvalException {

    Date date = (Date) args.get(0);
    // A fractional count is truncated toward zero by intValue, so -1.5 becomes -1 and 1.9 becomes
    // 1.
    int nmonths = ((Number) args.get(1)).intValue();

    return DateUtils.addMonths(date, nmonths);
  }

  @Override
  public String getUsage() {
    return "Date ADDMONTHS(Date date, Integer nMonths);";
  }

  @Override
  public String getDescription() {
    return "Return the date equal to a given date plus a given number of months.";
  }

}
