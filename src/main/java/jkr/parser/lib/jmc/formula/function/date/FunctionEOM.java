/*
 * Backs the EOM formula function. It casts its single argument to Date and returns the boolean
 * from DateUtils.isLastDayOfMonth.
 */
package jkr.parser.lib.jmc.formula.function.date;

import java.util.Date;

import jkr.core.utils.data.DateUtils;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionEOM extends Function{

  @Override
  public Object evaluate() throws EvalException {
    
    // A non-Date argument, such as a date string, fails this cast with a ClassCastException.
    Date date = (Date)args.get(0);
    return DateUtils.isLastDayOfMonth(date);
  }
  
  @Override
  public String getUsage() {
    return "boolean EOM(Date date);";
  }

  @Override
  public String getDescription() {
    return "Return true if the date is the last date in month and false otherwise.";
  }

}
