/*
 * Converts single values, arrays, row tables and keyed maps into display strings, with a format
 * chosen per element. Each public overload picks a format for each element and hands it to the
 * private single-value parse. That method turns null into an empty string. It formats numbers as a
 * spreadsheet date, a percentage or a decimal pattern, and uses toString for anything else.
 */
package jkr.parser.lib.server.utils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import jkr.core.utils.data.DateUtils;

import org.apache.poi.ss.usermodel.DateUtil;

public class ServerParser {
	public static String KEY_FMT_DATE = "format-date";
	private static DecimalFormat numfmt;
	
	static {
		// numfmt is one shared static instance and every call re-applies its pattern, so
		// each apply-and-format pair runs while holding the lock on numfmt.
		numfmt = (DecimalFormat) DecimalFormat.getInstance();
		numfmt.applyPattern("#,###.###");
	}
	/**
	 * fmts is read in step with x, so it must hold at least x.length entries.
	 */
	public static Object[] parse(Object[] x, String[] fmts) {
		int n = x.length;
		Object[] _x = new Object[n];
		
		for(int i = 0; i < x.length; i++)
			_x[i] = parse(x[i], fmts[i]);
		
		return _x;
	}
	
	public static <X> Map<X, Object> parse(Map<X, Object> x, Map<X, String> fmts) {
		// Without a format map the same input map is returned unconverted. Otherwise key order is
		// kept, and a key missing from fmts gets a null format, so its numbers print via toString.
		if(fmts == null) return x;
		Map<X, Object> _x = new LinkedHashMap<X, Object>();
		
		for(X key : x.keySet()) {
			Object xi = x.get(key);
			Object _xi = parse(xi, fmts.get(key));
			_x.put(key, _xi);
		}
		
		return _x;
	}
	
	public static Object[] parse(Object[] x, String fmtDefault, Map<Integer, String> fmtCols) {
		int n = x.length;
		Object[] _x = new Object[n];
		
		for(int i = 0; i < n; i++) {
			// A per-column format overrides the default by index, e.g. fmtCols {2:"format-date"}
			// shows column 2 as dates.
			String fmt = fmtCols.containsKey(i) ? fmtCols.get(i) : fmtDefault;
			_x[i] = parse(x[i], fmt);
		}
		
		return _x;
	}
	
	
	public static Object[][] parse(Object[][] x, String fmtDefault, Map<Integer, String> fmtCols) {
		int n = x.length;
		Object[][] _x = new Object[n][];
		
		for(int i = 0; i < n; i++)
			_x[i] = parse(x[i], fmtDefault, fmtCols);
		
		return _x;
	}
	
	
	private static Object parse(Object x, String fmt) {
		if(x == null) return "";
		if(x instanceof Number) {
			String out = "";
			if(fmt != null)
				if(fmt.equals(KEY_FMT_DATE)) {
					// The number is read as a spreadsheet serial date.
					Date date = DateUtil.getJavaDate(((Number) x).doubleValue());
					out = DateUtils.convertDateToString(date, "dd-MMM-yy");
				}
				else if(fmt.contains("%")) {
					// The percent sign is stripped, the value scaled and the sign re-appended,
					// e.g. 0.1234 with "#.##%" formats 12.34 with "#.##", giving "12.34%".
					fmt = fmt.replaceAll("%", "");
					synchronized(numfmt) {
						numfmt.applyPattern(fmt);
						
						out = new StringBuilder().append(numfmt.format(100 * ((Number) x).doubleValue())).append("%").toString();
					}
				} else {
					synchronized(numfmt) {
						numfmt.applyPattern(fmt);
						out = numfmt.format(x);
					}
				}
			else 
				out = x.toString();
			
			return out;
		}
		
		return x.toString();
	}
	


}
