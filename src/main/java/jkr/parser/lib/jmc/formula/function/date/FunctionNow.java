/*
 * Backs the NOW formula function. It takes no arguments and returns the time held by the inherited
 * calendar when it is called.
 */
package jkr.parser.lib.jmc.formula.function.date;

import jkr.parser.iLib.math.formula.exception.EvalException;

public class FunctionNow extends jkr.parser.lib.jmc.formula.function.FunctionDate{

  @Override
  public Object evaluate() throws EvalException {
    return cal.getTime();
  }

  @Override
  public String getUsage() {
    return "NOW()";
  }

  @Override
  public String getDescription() {
    return "Returns current time.";
  }

}
