/*
 * Converts a value or list between the String, Double, Integer and Date types named by the second
 * and third arguments, with an optional fourth argument giving the date format. evaluate reads the
 * first three arguments and passes them to convertObject, which picks a branch by the type pair
 * and returns null for any pair it does not handle.
 */
package jkr.parser.lib.jmc.formula.function.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jkr.core.utils.converter.Converter;
import jkr.core.utils.data.DateUtils;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * FunctionConvert implements the CONVERT(x,typeFrom,typeTo) function
 * that converts an object or a list from one type into another.
 * 
 * The class extends the abstract Function class.
 * 
 *
 */
public class FunctionConvert extends Function {
	
	@Override
	public Object evaluate() throws EvalException {
		Object obj = args.get(0);
		String typeFrom = (String)args.get(1);
		String typeTo = (String)args.get(2);
		return convertObject(obj,typeFrom,typeTo);
	}

	
	private Object convertObject(Object obj, String typeFrom, String typeTo) {
		if(typeFrom.equals("String") 
				&& typeTo.equals("Double")){
			if(obj instanceof List){
				// Only the first element decides between a nested and a flat list, so an empty
				// list throws IndexOutOfBoundsException here.
				if(((List)obj).get(0) instanceof List){
					return Converter.toDouble((List)obj,false);
				} else {
					return Converter.toDbl((List)obj);
				}
			} else if(obj instanceof Number){
				return ((Number)obj).doubleValue();
			} else {
				try{
					// Commas are removed before parsing, so "1,500" gives 1500.0, while an
					// unparseable string such as "12a" gives NaN.
					return Double.parseDouble(obj.toString().trim()
							.replaceAll(",",""));
				} catch (NumberFormatException e){
					return Double.NaN;
				}
			}
		} else if(typeFrom.equals("String") 
				&& typeTo.equals("Integer")){
			if(obj instanceof List){
				if(((List)obj).get(0) instanceof List){
					return Converter.toInteger((List)obj,false);
				} else {
					return Converter.toInteger((List)obj);
				}
			} else if(obj instanceof Number){
				return ((Number)obj).intValue();
			} else {
				try{
					// Unlike the Double branch, a string with a decimal part such as "2.5" fails
					// Integer.parseInt and gives null.
					return Integer.parseInt(obj.toString().trim()
							.replaceAll(",",""));
				} catch (NumberFormatException e){
					return null;
				}
			}
		} else if(typeFrom.equals("String") 
				&& typeTo.equals("Date")){
			// This default applies when no fourth argument is given; each list element must be a
			// String.
			String format = "yyyy/MM/dd";
			if(args.size() >= 4){
				format = (String)args.get(3);
			}
			if(obj instanceof List){
				List<Date> sDates = new ArrayList<Date>();
				for(Object sdt : (List)obj){
					Date dt = DateUtils.convertDateCsvToJava(((String)sdt), format);
					sDates.add(dt);
				}
				return sDates;
			} else if (obj instanceof Date){
				return obj;
			} else {
				String sdate = (String)obj;
				return DateUtils.convertDateCsvToJava(sdate, format);
			}
		} else if(typeFrom.equals("Double") 
				&& typeTo.equals("String")){
			// A single value that is not a list falls through to the final return of null.
			if(obj instanceof List){
				if(((List)obj).get(0) instanceof List){
					return Converter.dblToString((List)obj,false);
				} else {
					return Converter.doubleToString((List)obj);
				}
			}
		} else if(typeFrom.equals("Date") 
				&& typeTo.equals("String")){
			String format = "yyyy/MM/dd";
			if(args.size() >= 4){
				format = (String)args.get(3);
			}
			if(obj instanceof List){
				List<String> sDates = new ArrayList<String>();
				for(Object dt : (List)obj){
					String sdt = DateUtils.convertDateToString(((Date)dt), format);
					sDates.add(sdt);
				}
				return sDates;
			} else if (obj instanceof String){
				return obj;
			} else{ 
				Date date = (Date)obj;
				return DateUtils.convertDateToString(date, format);
			}
		}
		return null;
	}


	@Override
	public String getUsage() {
		return "List CONVERT(List x, String typeFrom, String typeTo);";
	}

	@Override
	public String getDescription() {
		return "Convert an Object / List of a given type into "
				+ "an Object / List of different types.";
	}

}
