/*
 * Helpers for tables stored as lists of columns, plus a quoted-text parser and a row normaliser.
 * transposeList is the central step: it turns columns into rows and pads short columns with a
 * blank value. tableToArray and the transposing methods in Converter rely on it. getListDimension
 * measures nesting depth in the same way as MapConverter.getMapDimension.
 */
package jkr.core.utils.converter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.datalink.iLib.data.component.table.ITableElement;

public class TableConverter {
	
	/**
	 * Each column gets its name prepended before transposing, so row 0 holds the names and short
	 * columns are padded with blank. There must be at least as many names as columns.
	 */
	public static <X> Object[][] tableToArray(ITableElement<X> tbl, X blank) {
		Iterator<String> names = tbl.getColNames().iterator();
		List<List<X>> data = tbl.getTableData();
		List<List<Object>> out = new ArrayList<List<Object>>();
		for (List<X> col :data) {
			String name = names.next();
			List<Object> outcol = new ArrayList<Object>();
			outcol.add(name);
			for (Object x : col) outcol.add(x);
			out.add(outcol);
		}
		out = transposeList(out, blank);
		return ArrayConverter.listToArray2(out);
	}
	
	/**
	 * Pads every inner list in place, with e, up to the longest one's length.
	 */
	public static <E> void setListSquare(List<List<E>> tbl, E e) {
		int n = 0;
		for (List<E> col : tbl) n = Math.max(n, col.size());
		for (int i=0; i<tbl.size(); i++) {
			List<E> col = tbl.get(i);
			for (int j=col.size();j<n;j++) col.add(e);
		}
	}
	
	public static <E> int getListDimension(List<E> x) {
		int dim = 1;
		int i = 0;
		for (E xi : x) {
			if (!(xi instanceof List)) return 1;
			int idim = getListDimension((List) xi);
			if (i > 0) dim = Math.min(dim, 1 + idim);
			else dim = 1 + idim;
			i++;
		}
		return dim;
	}
	
	/**
	 * Largest list size found dim levels down; non-list elements are skipped. For [[1,2,3],[4]],
	 * dim 1 gives 2 and dim 2 gives 3.
	 */
	public static <E> int getListDimension(List<E> x, int dim) {
		if (dim <= 1) return x.size();
		int m = 0;
		for (E xi : x) {
			if (xi instanceof List) {
				int mi = getListDimension((List) xi, dim - 1);
				m = Math.max(m, mi);
			}
		}
		return m;
	}
	
	/**
	 * Columns [[a,b],[c]] with blank z become rows [[a,c],[b,z]].
	 */
	public static <E> List<List<E>> transposeList(List<List<E>> table, E blank) {
		List<List<E>> tableTr = new ArrayList<List<E>>();
		// Allow the lists to vary from one another in length:
		// find the maximum
		int n = 0;
		for (List<E> col : table) n = Math.max(n, col.size());
		for (int i=0; i<n; i++) tableTr.add(new ArrayList<E>());
		for (List<E> col : table) {
			Iterator<List<E>> rowTrIter = tableTr.iterator();
			// put actual values in transposed table first
			for (E xij : col) rowTrIter.next().add(xij);
			// fill up remaining rows with the blank value
			while (rowTrIter.hasNext()) rowTrIter.next().add(blank);
		}
		return tableTr;
	}

	/**
	 * Only text between quote marks is kept; either ' or " opens a field and either closes it. A
	 * ';' outside quotes ends a row, so "'a','b';'c'" gives [[a,b],[c]]. The last row is always
	 * added, so a trailing ';' yields an empty final row.
	 */
	public static List<List<String>> parseTable(String text) {
		List<List<String>> sTable = new ArrayList<List<String>>();
		StringBuilder sValue = new StringBuilder();
		boolean isField = false;
		List<String> sRow = new ArrayList<String>();
		char[] cs;
		for (char c : cs = text.toCharArray()) {
			if (c == '"'|| c == '\'') {
				if (isField) {
					isField = false;
					sRow.add(sValue.toString());
					sValue = new StringBuilder();
				}
				else isField = true;
			}
			else if (isField) sValue.append(c);
			else if (c == ';') {
				sTable.add(sRow);
				sRow = new ArrayList<String>();
			}
		}
		sTable.add(sRow);
		return sTable;
	}
	
	/**
	 * Scales each row to sum to c: [1,3] with c=1 gives [0.25,0.75]. A row summing to zero becomes
	 * all zeros.
	 */
	public static List<List<Double>> normalizeList(List<List<Double>> X, double c) {
		List<List<Double>> _X = new ArrayList<List<Double>>();
		for (List<Double> Xi : X) {
			List<Double> _Xi = new ArrayList<Double>();
			double A = 0;
			for (Double xij : Xi) A += xij;
			for (Double xij: Xi) {
				Double _xij = (A == 0) ? 0 : xij * c / A;
				_Xi.add(_xij);
			}
			_X.add(_Xi);
		}
		return _X;
	}
	
}
