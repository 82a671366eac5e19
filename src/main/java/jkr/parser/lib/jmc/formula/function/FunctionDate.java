package jkr.parser.lib.jmc.formula.function;

import java.util.Calendar;
import java.util.Date;

import jkr.core.utils.data.DateUtils;

/**
 * Defines a function whose evaluation relies on dates and
 * date functions.
 * 
 * This class extends the Function abstract class. 
 * 
 *
 */
abstract public class FunctionDate extends Function {
	
	protected Calendar cal = Calendar.getInstance();
	protected String dateFormat = "dd/MM/yyyy";
	
	
	
	/**
	 * Strings are trimmed and parsed with dateFormat, which defaults to day/month/year. Any other
	 * type, including null, yields null.
	 */
	protected Date getDate(Object value){
		if(value instanceof Date){
			return (Date)value;
		} else if (value instanceof String){
			return DateUtils.convertDateCsvToJava(((String)value).trim(), dateFormat);
		} else{
			return null;
		}
	}
	
	
}
