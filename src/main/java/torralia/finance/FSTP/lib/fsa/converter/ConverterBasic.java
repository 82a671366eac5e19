package torralia.finance.FSTP.lib.fsa.converter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import torralia.finance.FSTP.iLib.fsa.converter.IConverterBasic;

import jkr.core.utils.data.DateUtils;

/**
 * This class <code>ConverterBasic</code> makes conversions of different objects to arrays (2D),  
 * which can be easily exported as Excel files.
 * 
 */
public class ConverterBasic implements IConverterBasic {
	
	
	/**
	 * Converts object to Double
	 * 
	 * @param x value to convert in a series
	 * 
	 * @param xnull a value to assign, if x is null
	 * 
	 * @return converted value
	 */
	@Override
	public Double toDouble(Object x, Double xnull) {
		
		if (x ==null) return xnull;
		
		if (x instanceof Number) return ((Number) x).doubleValue(); 
		
		// Values that are neither null nor numbers are parsed from their trimmed text. Text that
		// does not parse as a number falls back to xnull instead of throwing.
		String sx = (x + "").trim();
		try {
			return Double.parseDouble(sx);
		} catch (NumberFormatException e) {
			return xnull;
		}
	}	

	
	/**
	 * Converts a series of objects to Double
	 * 
	 * @param x list of values to convert in a series
	 * 
	 * @param xnull a value to assign, if x is null
	 * 
	 * @return converted values
	 */	
	@Override
	public Double[] toDouble(Object[] x, Double xnull) {
		
		int n = x.length;
		Double[] _x = new Double[n];
		for (int i=0; i <n; i++) _x[i] = toDouble(x[i], xnull);
		return _x;
	}	

	@Override
	public Double[][] toDouble(Object[][] xy, Double xnull) {
		
		int n = xy.length;
		// Rows are converted one by one, so a jagged input keeps its row lengths.
		Double[][] _xy = new Double[n][]; 
		for (int i=0; i<n; i++) _xy[i] = toDouble(xy[i], xnull);
		return _xy;
	}
	
	/**
	 * Converts a list of objects to a list of Double
	 * 
	 * @param x list of objects to convert
	 * 
	 * @param xnull a value to assign, if x is null
	 * 
	 * @param n the length of array to limit
	 * 
	 * @return converted values
	 */
	@Override
	public  List<Double> toDouble(List<Object> x, Double xnull, int n){
		
		List<Double> _x = new ArrayList<>();
	
		int i=0;
		for (Object xi: x) {
			// Only the first n elements are converted. A negative n means no limit, and n equal to
			// 0 returns an empty list.
			if (i<n || n<0) {
				Double _xi = toDouble(xi, xnull);
				_x.add(_xi);
			}
			i++;
		}
		return _x;
	}

	/**
	 * Converts object to String
	 * 
	 * @param x value to convert in a String series
	 * 
	 * @param xnull a value to assign, if x is null
	 * 
	 * @return converted value
	 */
	@Override
	public String toString(Object x, String xnull) {
		// Numbers are treated as not being labels and are replaced by xnull in the same way as
		// null.
		if (x==null || x instanceof Number) return xnull;
		String label = x.toString().trim();
		return  label;
	}

	/**
	 * Converts a series of objects to String
	 * 
	 * @param x list of objects to convert
	 * 
	 * @param xnull a value to assign, if x is null
	 * 
	 * @return converted values
	 */	
	@Override
	public String[] toString(Object[] x, String xnull) {
		int n = x.length;
		String[] y = new String[n];
		for (int i=0; i < n; i++) y[i] = toString(x[i], xnull);
		return y;
	}	

	/**
	 * Converts object to <code>Date</code>
	 * 
	 * @param x value to convert to a date
	 * 
	 * @param xnull a value to assign, if x is null
	 * 
	 * @return converted value
	 */
	@Override
	public Date toDate(Object x, Date xnull) {
		if (x ==null) return xnull;
		
		// Numbers are read as spreadsheet serial dates rather than as epoch milliseconds.
		if (x instanceof Number) return  DateUtils.convertNumberExcelToDateJava(((Number) x).doubleValue());
		if (x instanceof Date) return (Date)x;
		 	
		String sx = (x + "").trim();
		// Text that cannot be read as a date yields xnull.
		Date date = DateUtils.convertDateCsvToJava(sx, null);
		if (date == null) return xnull;
		return date;
	}

	/**
	 * Converts a series of objects to <code>Date</code>
	 * 
	 * @param x list of objects to convert
	 * 
	 * @param xnull a value to assign, if x is null
	 * 
	 * @return converted values
	 */	
	@Override
	public Date[] toDate(Object[] x, Date xnull) {
		
		int n = x.length;
		Date[] y = new Date[n];
		for (int i=0; i < n; i++) y[i] = toDate(x[i], xnull);
		return y;
	}	
	
	/**
	 * Converts object to Integer
	 * 
	 * @param x value to convert in a String series
	 * 
	 * @param xnull a value to assign, if x is null
	 * 
	 * @return converted value
	 */	
	@Override
	public Integer toInt(Object x, Integer xnull) {

		if (x ==null) return xnull;
		
		// Non-integral numbers are truncated toward zero by intValue, so 3.9 becomes 3.
		if (x instanceof Number) return ((Number) x).intValue(); 
		
		String _type = (x + "").trim();
		try {
			return Integer.parseInt(_type);
		}catch (Exception e) {
			return xnull;
		}
	}

}
