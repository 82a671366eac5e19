/*
 * Overrides the inherited CSV conversion step. It flattens one object into string lists appended
 * to lout, recursing through nested lists and formatting vectors, matrices, tables and maps.
 */
package dalnero.lib.jmc.function.io;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.core.utils.converter.Converter;
import jkr.datalink.iLib.data.component.table.ITableElement;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

public class FunctionSaveCsv extends jedt.jmc.function.io.file.FunctionSaveCsv {

	/**
	 * Appends to lout and never clears it, so repeated calls keep adding lists.
	 */
	@Override
	protected void addObjectToList(List<List<String>> lout, Object o) {
		// Scalar items form one list. Each nested container is recursed into and appended first,
		// so [1, [2, 3], 4] adds [2, 3] and then [1, 4].
		if(o instanceof List<?>) {
			List<String> jCol = new ArrayList<>();
			for(Object oi: ((List<?>) o)) {
				if(oi instanceof List<?> || oi instanceof Map<?,?> || oi instanceof IVectorDbl || oi instanceof IMatrixDbl || oi instanceof ITableElement) {
					addObjectToList(lout, oi);
				} else {
					jCol.add(oi.toString());
				}
			}
			// A list that is empty or holds only containers adds no empty list.
			if(jCol.size()>0) {
				lout.add(jCol);
			}
		} else if(o instanceof Map<?,?>) {
			// Keys go into one list and values into a second, in the map's iteration order.
			List<String> iKey = new ArrayList<>();
			List<String> iValue = new ArrayList<>();
			for(Object key: ((Map<?,?>) o).keySet()) {
				Object value = ((Map<?,?>) o).get(key);
				iKey.add(key.toString());
				iValue.add(value.toString());
			}
			lout.add(iKey);
			lout.add(iValue);
		} else if(o instanceof ITableElement) {
			// Each data list gets the column name at the same index put in front, so colNames
			// needs at least as many entries as getTableData has lists.
			List<String> colNames = ((ITableElement) o).getColNames();
			int i=0;
			for(List<String> oi: (List<List<String>>)((ITableElement) o).getTableData()) {
				List<String> jCol = new ArrayList<>();
				jCol.add(colNames.get(i));
				jCol.addAll(oi);
				lout.add(jCol);
				i++;
			}
		} else if(o instanceof IVectorDbl) {
			lout.add(Converter.dblToString(((IVectorDbl) o).getVectorDbl(), 8, false));
		} else if(o instanceof IMatrixDbl) {
			// A vector adds one list, and a matrix adds one list per row.
			for(List<Double> oi: ((IMatrixDbl) o).getMatrixDbl()) {
				lout.add(Converter.dblToString(oi, 8, false));
			}
		} else {
			// Any other object becomes a one-element list holding its toString.
			List<String> jCol = new ArrayList<>();
			jCol.add(o.toString());
			lout.add(jCol);
		}
	}
}
