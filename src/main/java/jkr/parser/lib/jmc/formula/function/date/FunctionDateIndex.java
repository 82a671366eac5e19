/*
 * Backs the DATEINDEX formula function. It passes its single list argument to
 * DateUtils.getDateIndex and returns the resulting map from each date to an integer index.
 */
package jkr.parser.lib.jmc.formula.function.date;

import java.util.Date;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.DateUtils;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionDateIndex extends Function {

  @Override
  public Object evaluate() throws EvalException {
    // The cast is unchecked, so a list holding non-Date elements is not rejected here.
    @SuppressWarnings("unchecked")
    List<Date> dates = (List<Date>)args.get(0);
    Map<Date, Integer> index = DateUtils.getDateIndex(dates);
    return index;
  }

  @Override
  public String getUsage() {
    return "Map<Date, Integer> index = DATEINDEX(List<Date> dates);";
  }

  @Override
  public String getDescription() {
    return "return mapping date => date index, where date index represents the number of days between a given date and the minimum date in the list";
  }

}
