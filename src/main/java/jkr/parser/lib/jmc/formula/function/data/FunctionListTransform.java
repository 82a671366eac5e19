/*
 * Pivots a double list into a table: the inner lists at indexes iRow, jRow and kRow supply row
 * keys, column keys and values, read position by position as records. Distinct keys keep the order
 * in which they first appear, and the result holds one inner list per row key with one entry per
 * column key.
 */
package jkr.parser.lib.jmc.formula.function.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * Transform a double list into a table using one column as row keys,
 * one column as column keys and one column as values.
 * 
 *
 */
public class FunctionListTransform extends Function {
	

	@SuppressWarnings("unchecked")
	@Override
	public Object evaluate() throws EvalException {
		List<List<Object>> data = (List<List<Object>>)args.get(0);
		List<List<Object>> _data = new ArrayList<List<Object>>();
		int iRow = ((Number)args.get(1)).intValue();
		int jRow = ((Number)args.get(2)).intValue();
		int kRow = ((Number)args.get(3)).intValue();
		Set<Object> rows = new LinkedHashSet<Object>();
		Set<Object> cols = new LinkedHashSet<Object>();
		Map<Object,Map<Object,Object>> values = new LinkedHashMap<Object,Map<Object,Object>>();
		for(Object row : data.get(iRow)){
			rows.add(row);
		}
		for(Object col : data.get(jRow)){
			cols.add(col);
		}
		// Each row and column pair is pre-filled with null, so a pair with no record stays null in
		// the output.
		for(Object row : rows){
			Map<Object, Object> vi = new LinkedHashMap<Object, Object>();
			for(Object col : cols){
				vi.put(col, null);
			}
			values.put(row, vi);
		}
		Iterator<Object> rowIter = data.get(iRow).iterator();
		Iterator<Object> colIter = data.get(jRow).iterator();
		Iterator<Object> valIter = data.get(kRow).iterator();
		// Records are read in step and stop at the end of the shortest of the three lists; a later
		// duplicate pair overwrites the earlier value. E.g. rows [a,a,b], cols [x,y,x], values
		// [1,2,3] give [[1,2],[3,null]].
		while(rowIter.hasNext() 
				&& colIter.hasNext() 
				&& valIter.hasNext()){
			Object row = rowIter.next();
			Object col = colIter.next();
			Object val = valIter.next();
			Map<Object, Object> vi = values.get(row);
			vi.put(col,val);
		}
		for(Object row : rows){
			List<Object> Xi = new ArrayList<Object>();
			for(Object col : cols){
				Object vi = values.get(row).get(col);
				Xi.add(vi);
			}
			_data.add(Xi);
		}
		
		return _data;
	}

	
	@Override
	public String getUsage() {
		return "List<List<Object>> LISTTRANSFORM(List<List<Object>> data, int iCol, int jCol, int kCol)";
	}
	

	@Override
	public String getDescription() {
		return "Transform the double list using iCol column elements "
				+ "as rows, jCol column elements as columns and "
				+ "kCol column elements as values.";
	}

	
}
