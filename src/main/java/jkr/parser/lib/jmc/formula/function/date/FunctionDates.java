/*
 * Produces a list of dates in one of two modes. If the first argument is a list, each element is
 * kept when it is already a Date and parsed as text otherwise, optionally with a format given
 * second. Otherwise the first two arguments are start and end dates. An optional third map then
 * sets format, frequency, end-of-month and business-day options before DateUtils builds the list.
 */
package jkr.parser.lib.jmc.formula.function.date;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.DateUtils;
import jkr.parser.iLib.math.formula.exception.EvalException;

public class FunctionDates extends jkr.parser.lib.jmc.formula.function.FunctionDate {

  /**
   * These options are instance fields set only when their key is present, so a value given in one
   * call carries into later calls on the same object. A frequency of -1 means none was given.
   */
  private int     frequency      = -1;
  private boolean isEOM          = false;
  private boolean isBusinessDay  = false;

  @Override
  public Object evaluate() throws EvalException {

    List<Date> dateList = new ArrayList<Date>();

    if (args.get(0) instanceof List) {

      List<Object> dates = (List) args.get(0);
      if (args.size() >= 2 && args.get(1) instanceof String) {
        // This replaces the inherited format field, so it stays in effect for later calls.
        dateFormat = args.get(1).toString();
      }

      for (Object date : dates) {
        Date _date = date instanceof Date ? (Date) date : DateUtils.convertDateCsvToJava(date.toString(),
            dateFormat);
        dateList.add(_date);
      }

      return dateList;
    } else {
      setParameters();

      Date dateStart = getDate(args.get(0));
      Date dateEnd = getDate(args.get(1));
      // Only a positive frequency uses the overload that also takes the frequency and the
      // end-of-month flag.
      if (frequency > 0) {
        dateList = DateUtils.getBusinessDayList(dateStart, dateEnd, frequency, isEOM, isBusinessDay);
      } else {
        dateList = DateUtils.getBusinessDayList(dateStart, dateEnd, isBusinessDay);
      }
    }

    return dateList;
  }

  @Override
  public String getUsage() {
    return "List<Date> dates = DATES(Date dateStart, Date dateEnd, Map<String, Object> parameters); List<Date> dates = DATES(List<Date/String> _dates, String format);";
  }

  @Override
  public String getDescription() {
    return "Return the list of dates from a given start date to a given date set at a given frequency (per year).";
  }

  private void setParameters() {

    if (args.size() >= 3) {

      @SuppressWarnings("unchecked")
      Map<String, Object> params = (Map) args.get(2);

      Object _dateFormat = params.get(DateUtils.KEY_DATEFORMAT);
      dateFormat = _dateFormat == null ? dateFormat : _dateFormat.toString().trim();

      Object _frequency = params.get(DateUtils.KEY_FREQUENCY);
      frequency = _frequency == null ? frequency : ((Number) _frequency).intValue();

      Object _isEOM = params.get(DateUtils.KEY_ISEOM);
      // Any number above zero counts as true, so 1 turns the flag on while 0 or -1 turns it off.
      isEOM = _isEOM == null ? isEOM : ((Number) _isEOM).intValue() > 0;

      Object _isBusinessDay = params.get(DateUtils.KEY_ISBUSINESSDAY);
      isBusinessDay = _isBusinessDay == null ? isBusinessDay : ((Number) _isBusinessDay).intValue() > 0;

    }

  }

}
