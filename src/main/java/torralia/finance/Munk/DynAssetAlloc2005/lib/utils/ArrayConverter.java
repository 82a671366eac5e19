/*
 * Base for converters that lay model data out as lists of columns of display objects. Each entry
 * goes through FormatUtils.format with ndigits.
 */
package torralia.finance.Munk.DynAssetAlloc2005.lib.utils;

import java.util.ArrayList;
import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.utils.IArrayConverter;

import jkr.core.utils.data.FormatUtils;

public class ArrayConverter implements IArrayConverter {
	/**
	 * Digit count handed to the formatter for every entry.
	 */
	protected int ndigits = 4;
	
	/** support methods */
	protected <X> List<List<Object>> copyList(List<List<X>> X) {
		List<List<Object>> Y = 
				new ArrayList<List<Object>>();
		for (List<X> Xi: X) {
			List<Object> Yi = 
					new ArrayList<Object>();
			for (X Xij: Xi) {
				Yi.add(FormatUtils.format(Xij, ndigits));
			}
			Y.add(Yi);
		}
		return Y;
	}
	
	protected <X> void addList(List<Object> out, List<X> data) {
		for (X xi: data) {
			out.add(FormatUtils.format(xi, ndigits));
		}
	}
	
	protected <X> void addList(List<Object> out, X x, int n) {
		for (int i = 0; i < n; i++) {
			out.add(FormatUtils.format(x, ndigits));
		}
	}

	/**
	 * Appends a spacer column of n formatted empty strings.
	 */
	protected void addEmptyCol(List<List<Object>> out, int n) {
		List<Object> col = new ArrayList<Object>();
		addList(col, "", n);
		out.add(col);
	}
}
