/*
 * Static helpers that turn text cells into typed values, and numbers back into text, for single
 * values, lists and lists of lists. Each two-level method builds its inner lists with the matching
 * one-level method. When asked to transpose, it hands the result to TableConverter.transposeList
 * with null as the padding value. String parsing tries a fixed order of parsers and keeps the
 * original text when none fits. The list-based numeric parsers strip commas first and record a
 * failure as NaN or null in place, so output positions stay aligned with the input.
 */
package jkr.core.utils.converter;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jkr.core.utils.data.DateUtils;
import jkr.core.utils.data.FormatUtils;

public class Converter {

	/**
	 * Tries parsers from strictest to loosest and returns the first that succeeds. "42" gives
	 * Integer 42, "4.2" or "1e3" gives a Double, and "TRUE" gives Boolean true. Anything else goes
	 * to the date parser, and a null result from it means the original string comes back
	 * unchanged.
	 */
	public static Object toObject(String x) {
		try { Integer y = Integer.parseInt(x); return y; }
		catch (NumberFormatException e1) {
			try { Double y = Double.parseDouble(x); return y; }
			catch (NumberFormatException e2) {
				// Boolean.parseBoolean never throws, so text other than "true" or "false" is sent
				// on to the date branch below.
				try {
					if (!"true".equalsIgnoreCase(x) && !"false".equalsIgnoreCase(x)) throw new NumberFormatException(x);
					Boolean y = Boolean.parseBoolean(x); return y;
				}
				catch (NumberFormatException e3) {
					Date y = DateUtils.convertDateCsvToJava(x, null);
					return (y == null) ? x : y;
				}
			}
		}
	}
	
	public static List<Object> toObject(List<String> x) {
		List<Object> y = new ArrayList<Object>();
		for (String xi : x) {
			Object yi = toObject(xi);
			y.add(yi);
		}
		return y;
	}
	
	/**
	 * With transpose, rows become columns, and shorter rows are padded with null so every output
	 * list has the longest row's length.
	 */
	public static List<List<Object>> toObject(List<List<String>> x, boolean transpose) {
		List<List<Object>> y = new ArrayList<List<Object>>();
		for (List<String> xi : x) {
			List<Object> yi = toObject(xi);
			y.add(yi);
		}
		return transpose ? TableConverter.transposeList(y, null) : y;
	}
	
	/**
	 * Null elements become empty strings rather than "null", so the output always has one string
	 * per element.
	 */
	public static List<String> toString(List<? extends Object> s) {
		List<String> _s = new ArrayList<String>();
		for (Object si : s) {
			_s.add(si == null ? "" : si.toString());
		}
		return _s;
	}
	
	public static <X> List<List<String>> toString(List<List<X>> s, boolean transpose) {
		List<List<String>> _s = new ArrayList<List<String>>();
		for (List<? extends Object> si : s) {
			_s.add(toString(si));
		}
		return transpose ? TableConverter.transposeList(_s, null) : _s;
	}
	
	/**
	 * A negative ndigits returns Double.toString output as is. With eFormat and a value printed in
	 * scientific notation, only the leading digit and point are kept before the exponent, and
	 * ndigits is ignored: 1.2345E10 becomes "1.E10" and -1.5E-7 becomes "-1.E-7". Otherwise the
	 * default-locale NumberFormat groups thousands and rounds to ndigits fraction digits, so
	 * 1234.5678 with ndigits 2 prints "1,234.57" in an English locale.
	 */
	public static String dblToString(double x, int ndigits, boolean eFormat){
		
		if (ndigits < 0) return x + "";
		
		String sx = x+"";
		int ind = sx.indexOf('E');
		
		if (ind != -1 && eFormat){
			String out = "";
			
			if (x<0){
				out = (new String((x+"")).substring(0,3))+sx.substring(ind);
			}else{
				out = (new String((x+"")).substring(0,2))+sx.substring(ind);
			}
			
			return out;
		}
		else{
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMaximumFractionDigits(ndigits);
			
			
			return nf.format(x);
		}
	}
	
	public static List<String> dblToString(List<Double> x, int ndigits, boolean eFormat){
		
		List<String> xstr = new ArrayList<String>();
		for(Number xi : x){
			xstr.add(dblToString(xi.doubleValue(), ndigits, eFormat));
		
		}
		
		return xstr;
	}
	
	/**
	 * Joins with ", " and no trailing separator; an empty list yields "".
	 */
	public static String listDblToString(List<Double> x, int ndigits, boolean eFormat){
		
		StringBuilder sout = new StringBuilder();
		List<String> sx = dblToString(x, ndigits, eFormat);
		int i = 0;
		for (String sxi : sx){
			sout.append((i==0 ? "" : ", ") + sxi);
			i++;
		}
		
		return sout.toString();
	}
	
	public static String list2DblToString(List<List<Double>> X, int ndigits, boolean eFormat){
		
		StringBuilder sout = new StringBuilder();
		for (List<Double> Xi : X){
			String sXi = listDblToString(Xi, ndigits, eFormat);
			sout.append(sXi);
			sout.append("\n");
		}
		
		return sout.toString();
	}
	
	public static List<Double> numberToDbl(List<Number> x){
		List<Double> y = new ArrayList<Double>();
		for(Number xi : x){
			y.add(xi.doubleValue());
		}
		
		return y;
	}
	
	public static List<Double> intToDbl(List<Integer> x){
		List<Double> y = new ArrayList<Double>();
		for(Integer xi : x){
			y.add(xi.intValue()+0.0);
		}
		
		return y;
	}
	
	public static List<String> intToString(List<Integer> x){
		List<String> xstr = new ArrayList<String>();
		for(Integer xi : x){
			xstr.add(xi+"");
		}
		
		return xstr;
	}
		
	/**
	 * The transpose branch sizes its output from the first row, so x must be non-empty and no row
	 * may be longer than the first. A shorter row just leaves later columns without an entry from
	 * it.
	 */
	public static List<List<String>> dblToString(List<List<Double>> x, int ndigits, boolean transpose, boolean eFormat){
		
		List<List<String>> xstr = new ArrayList<List<String>>();
		if(transpose){
			for(int i = 0; i < x.get(0).size(); i++)
				xstr.add(new ArrayList<String>());
			for(List<Double> xi : x){
				Iterator<List<String>> xstrIt = xstr.iterator();
				for(Double xij : xi)
					xstrIt.next().add(dblToString(xij,ndigits, eFormat));
			}
			return xstr;
		}
				
		for(List<Double> xi : x){
			xstr.add(dblToString(xi,ndigits,eFormat));
		}
		
		return xstr;
	}
	
	/**
	 * Commas are removed and the text trimmed, but a value that still does not parse throws:
	 * "1,234.5 " gives 1234.5.
	 */
	public static <X> List<Double> toDbl(X[] str) {
		List<Double> x = new ArrayList<Double>();
		for (X s : str) {
			x.add(Double.parseDouble(s.toString().replaceAll(",", "").trim()));
		}
		return x;
	}
	
	public static <X> List<List<Double>> toDbl(X[][] str) {
		List<List<Double>> x = new ArrayList<List<Double>>();
		for (X[] s : str) x.add(toDbl(s));
		return x;
	}
	
	/**
	 * Number elements are widened directly; other values are parsed after removing commas, and a
	 * failure becomes NaN.
	 */
	public static <X> List<Double> toDbl(List<X> str) {
		List<Double> x = new ArrayList<Double>();
		for (X s : str) {
			if (s instanceof Number) x.add(((Number) s).doubleValue());
			else try {
				x.add(Double.parseDouble(s.toString().replaceAll(",", "")));
			} catch (NumberFormatException e) {
				x.add(Double.NaN);
			}
		}
		return x;
	}
	
	/**
	 * "1,000" gives 1000, while "2.5" or plain text fails and is stored as null.
	 */
	public static <X> List<Integer> toInteger(List<X> str) {
		List<Integer> x = new ArrayList<Integer>();
		for (X s : str) {
			try {
				x.add(Integer.parseInt(s.toString().replaceAll(",", "")));
			} catch (NumberFormatException e) {
				x.add(null);
			}
		}
		return x;
	}
	
	public static <X> List<List<Double>> toDouble(List<List<X>> str, boolean transpose) {
		List<List<Double>> x = new ArrayList<List<Double>>();
		for (List<X> s : str) x.add(toDbl(s));
		return transpose ? TableConverter.transposeList(x, null) : x;
	}
	
	public static <X> List<List<Integer>> toInteger(List<List<X>> str, boolean transpose) {
		List<List<Integer>> x = new ArrayList<List<Integer>>();
		for (List<X> s : str) x.add(toInteger(s));
		return transpose ? TableConverter.transposeList(x, null) : x;
	}
	
	/**
	 * Matching ignores case and surrounding spaces and accepts both grey and gray; any
	 * unrecognised name gives black.
	 */
	public static Color stringToColor(String scolor){
		scolor = scolor.trim().toLowerCase();
		
		if(scolor.equals("red")) return Color.RED;
		if(scolor.equals("blue")) return Color.BLUE;
		if(scolor.equals("green")) return Color.GREEN;
		if(scolor.equals("yellow")) return Color.YELLOW;
		if(scolor.equals("grey") || scolor.equals("gray")) return Color.GRAY;
		if(scolor.equals("cyan")) return Color.CYAN;
		if(scolor.equals("white")) return Color.WHITE;
		if(scolor.equals("orange")) return Color.ORANGE;
		if(scolor.equals("light_grey") || scolor.equals("light_gray")) return Color.LIGHT_GRAY;
		if(scolor.equals("dark_grey") || scolor.equals("dark_gray")) return Color.DARK_GRAY;
		if(scolor.equals("pink")) return Color.PINK;
		if(scolor.equals("magenta")) return Color.MAGENTA;
		
		return Color.BLACK;
	}
	
	/**
	 * Element objects are shared, not copied. The transpose branch needs a non-empty outer list
	 * whose first row is at least as long as every other row.
	 */
	public static <X> List<List<X>> copy(List<List<X>> s, boolean transpose){
		List<List<X>> sCopy = new ArrayList<List<X>>();
		if(transpose){
			for(int i = 0; i < s.get(0).size(); i++)
				sCopy.add(new ArrayList<X>());
			for(List<X> si : s){
				Iterator<List<X>> sCopyIter = sCopy.iterator();
				for(X sij : si)
					sCopyIter.next().add(sij);
			}
			return sCopy;
		}
		for(List<X> si : s)
			sCopy.add(copy(si));
		return sCopy;
	}
	
	public static <X> List<X> copy(List<X> s){
		List<X> sCopy = new ArrayList<X>();
		for(X si : s)
			sCopy.add(si);
		return sCopy;
	}
	
	public static List<List<String>> dblToString(List<List<Double>> str, boolean transpose) {
		List<List<String>> x = new ArrayList<List<String>>();
		for (List<Double> s : str) x.add(doubleToString(s));
		return transpose ? TableConverter.transposeList(x, null) : x;
	}
	
	/**
	 * NaN becomes an empty cell; every other value goes through FormatUtils.format.
	 */
	public static List<String> doubleToString(List<Double> str) {
		List<String> x = new ArrayList<String>();
		for (Double s : str) x.add(s.equals(Double.NaN) ? "" : FormatUtils.format(s));
		return x;
	}
	
	/**
	 * Any exception counts as false, including the one toString throws on a null argument.
	 */
	public static <X> boolean isDouble(X x) {
		try {
			Double.parseDouble(x.toString());
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public static boolean isDouble1(List<? extends Object> x) {
		for (Object xi : x) if (!isDouble(xi)) return false;
		return true;
	}
	
	/**
	 * Returns the positions of inner lists whose every element parses as a double:
	 * [["1","2"],["a"],[]] gives [0, 2], because isDouble1 accepts an empty list.
	 */
	public static List<Integer> isDouble2(List<List<? extends Object>> x) {
		int j = 0;
		List<Integer> jList = new ArrayList<Integer>();
		for (List<? extends Object> xi : x) {
			if (isDouble1(xi)) jList.add(j);
			j++;
		}
		return jList;
	}
}
