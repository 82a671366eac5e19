/*
 * Backs the DIFFMONTHS formula function. Both arguments are cast to Date, and
 * DateUtils.getMonthDifference computes the result.
 */
package jkr.parser.lib.jmc.formula.function.date;

import java.util.Date;

import jkr.core.utils.data.DateUtils;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionDiffMonths  extends Function{

  @Override
  public Object evaluate() throws EvalException {
    
    Date prev = (Date)args.get(0);
    Date date = (Date)args.get(1);
    
    // The order is passed through unchanged with prev first, so swapping the formula arguments
    // swaps what DateUtils receives.
    return DateUtils.getMonthDifference(prev, date);
  }

  @Override
  public String getUsage() {
    return "Integer DIFFMONTHS(Date prev, Date date);";
  }

  @Override
  public String getDescription() {
    return "Return the integer number of months between the two dates.";
  }

}
