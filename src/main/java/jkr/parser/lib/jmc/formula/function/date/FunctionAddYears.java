/*
 * Backs the ADDYEARS formula function. The first argument must be a Date and the second any
 * Number, and DateUtils.addYears does the arithmetic.
 */
package jkr.parser.lib.jmc.formula.function.date;

import java.util.Date;

import jkr.core.utils.data.DateUtils;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionAddYears extends Function {

  @Override
  public Object evaluate() throws EvalException {
    
    Date date = (Date)args.get(0);
    // The Number cast accepts Integer, Double and the like, and intValue drops the fraction, so
    // 3.7 years becomes 3.
    int nyears = ((Number)args.get(1)).intValue();
    
    return DateUtils.addYears(date, nyears);
  }

  @Override
  public String getUsage() {
    return "Date ADDYEARS(Date date, Integer nYears);";
  }

  @Override
  public String getDescription() {
    return "Return the date equal to a given date plus a given number of years.";
  }
}
