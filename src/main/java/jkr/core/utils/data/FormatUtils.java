/*
 * Formats numbers, percentages, amounts, dates, lists and maps as short display text, recursing
 * into list and map elements. All callers share the static formatters, the fraction-digit setting
 * and the list and map length limits. The static block sets the defaults: 3 fraction digits and 5
 * list and map items.
 */
package jkr.core.utils.data;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FormatUtils {

	private static NumberFormat numfmt = NumberFormat.getInstance();
	
	private static NumberFormat pctfmt = NumberFormat.getPercentInstance();
	
	/**
	 * Thousands grouping with no decimals, for example 1234567.8 becomes "1,234,568".
	 */
	private static NumberFormat amtfmt = new DecimalFormat("#,###");

	private static String dateFormat = "dd-MMM-yy";
	
	public static void setMaximumFractionDigits(int ndigits) {
		numfmt.setMaximumFractionDigits(ndigits);
	}	

	public static int getMaximumFractionDigits() {
		return numfmt.getMaximumFractionDigits();
	}

	/**
	 * Sets the fraction digits only for this call, then restores them; elements nested in lists
	 * and maps use the same digits.
	 */
	public static String format(Object obj, int ndigits) {		
		int _ndigits = numfmt.getMaximumFractionDigits();
		numfmt.setMaximumFractionDigits(ndigits);
		String _obj = format(obj);
		numfmt.setMaximumFractionDigits(_ndigits);		
		return _obj;		
	}

	public static String formatNumber(Object obj, int ndigits) {		
		int _ndigits = numfmt.getMaximumFractionDigits();
		numfmt.setMaximumFractionDigits(ndigits);
		String _obj = numfmt.format(obj);
		numfmt.setMaximumFractionDigits(_ndigits);		
		return _obj;		
	}
	
	public static String formatPercent(Object obj, int ndigits) {		
		int _ndigits = pctfmt.getMaximumFractionDigits();
		pctfmt.setMaximumFractionDigits(ndigits);
		String _obj = pctfmt.format(obj);
		pctfmt.setMaximumFractionDigits(_ndigits);		
		return _obj;		
	}
	
	public static String formatAmount(Object obj) {		
		String _obj = amtfmt.format(obj);		
		return _obj;		
	}

	/**
	 * These limit how many list items and how many map entries format shows.
	 */
	private static int nList;
	private static int nMap;

	public static void setParameters(int _nList, int _nMap) {
		nList = _nList;
		nMap = _nMap;
	}

	static {
		setDefaultValues();
	}

	public static void setDefaultValues() {
		numfmt.setMaximumFractionDigits(3);
		nList = 5;
		nMap = 5;
	}


	@SuppressWarnings("rawtypes")
	public static String format(Object obj) {

		StringBuilder sout = new StringBuilder();

		// handles the formatting of number
		if(obj instanceof Number) {
			return numfmt.format(obj);
		}

		else if(obj instanceof Date) {
			return DateUtils.convertDateToString((Date) obj, dateFormat);
		}

		else if(obj instanceof List) {
			sout.append("[");
			int n = ((List) obj).size();
			// With nList 5, an 8-item list shows its first five items, then ", ..., " and the last
			// item: "[a, b, c, d, e, ..., h]".
			for(int i = 0;i < Math.min(nList, n);i++) {
				Object obji = ((List) obj).get(i);
				sout.append((i == 0 ? "" : ", ") + format(obji));
			}
			if(n > nList) {

				// With exactly nList + 1 items the last item follows a plain separator, as nothing
				// is skipped.
				if(n > nList + 1) {
					sout.append(", ..., ");
				} else {
					sout.append(", ");
				}
				sout.append(format(((List) obj).get(n-1)));
			}

			sout.append("]");			
			return sout.toString();
		}

		else if(obj instanceof Map) {
			sout.append("[\n");
			int iMap = 0;
			for(Object key: ((Map) obj).keySet()) {
				Object value = ((Map) obj).get(key);
				sout.append(format(key));
				sout.append("=>");
				sout.append(format(value));
				sout.append("\n");
				// Stops after nMap entries without a marker for the ones left out.
				if(++iMap >= nMap) {
					break;
				}
			}
			sout.append("]");
			return sout.toString();
		}	

		else {
			return (obj == null ? "null" : obj.toString());
		}

	}



}
