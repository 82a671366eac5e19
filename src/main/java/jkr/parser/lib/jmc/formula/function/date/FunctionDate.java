/*
 * Builds a Date from formula arguments and picks its path by argument count. Three numbers give
 * year, month and day. Two strings give a text date and its format. One argument is passed through
 * if it is a Date and parsed otherwise, and any other count yields a new Date. Text is parsed by
 * DateUtils.convertDateCsvToJava.
 */
package jkr.parser.lib.jmc.formula.function.date;

import java.util.Calendar;
import java.util.Date;

import jkr.core.utils.data.DateUtils;
import jkr.parser.iLib.math.formula.exception.EvalException;

public class FunctionDate extends jkr.parser.lib.jmc.formula.function.FunctionDate{
  
  @Override
  public Object evaluate() throws EvalException {
    
    if(args.size() == 3){
      int yyyy = ((Number)args.get(0)).intValue();
      int mm   = ((Number)args.get(1)).intValue();
      int dd   = ((Number)args.get(2)).intValue();
      
      try{
        Date date = null;
        // A day of zero means the last day of the previous month. For 2024, 3, 0 the month drops
        // to 2, the calendar reports 29 days, and 29/2/2024 is parsed. A month of 1 wraps to 12 of
        // the year before.
        if(dd == 0){
          dd = 1;
          if(--mm == 0){
            mm = 12;
            yyyy--;
          }
          date = DateUtils.convertDateCsvToJava(dd+"/"+mm+"/"+yyyy, dateFormat);
          
          cal.setTime(date);
          dd = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
          date = DateUtils.convertDateCsvToJava(dd+"/"+mm+"/"+yyyy, dateFormat);
        }else{
          
          date = DateUtils.convertDateCsvToJava(dd+"/"+mm+"/"+yyyy, dateFormat);
        }
        return date;
      }catch(Exception e){
        return new EvalException("#DATE?");
      }
    }else if(args.size() == 2){
      String sDate = (String)args.get(0);
      // This local dateFormat shadows the inherited field, so the given format applies to this
      // call only.
      String dateFormat = (String)args.get(1);
      Date date = DateUtils.convertDateCsvToJava(sDate, dateFormat);
      return date;
    }else if(args.size() == 1){
      
      if(args.get(0) instanceof Date){ // if args is date, just return
        return args.get(0);
      }else{
        String sDate = (String)args.get(0);
        Date date = DateUtils.convertDateCsvToJava(sDate, dateFormat);
        return date;
      }
    }else{
      return new Date();
    }
  }
  
  @Override
  public String getDescription() {
    return "return the new date object";
  }

  @Override
  public String getUsage() {
    return "Date d = DATE(int yyyy, int mm, int dd); Date d = DATE(String date, String format)";
  }
}
