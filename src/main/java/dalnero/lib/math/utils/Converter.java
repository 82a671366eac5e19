/*
 * Extends the base converter so vector and matrix objects become maps. A vector's double list goes
 * to the inherited list handling. A matrix becomes an ordered map from row key to a map from
 * column key to cell value, with the keys taken from the per-level key lists.
 */
package dalnero.lib.math.utils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

/**
 * Handles IVectorDbl and IMatrixDbl cases.
 * 
 * @see Converter
 *
 */
public class Converter extends jkr.datalink.utils.Converter {

	public Converter() {
		super();
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected Map convertObjectToMap(Object obj, Map<Integer,List> keys, int level, Map<Integer,Boolean> replaceKeys) {
		if (obj instanceof IVectorDbl) {
			return processList((List)((IVectorDbl)obj).getVectorDbl(), keys, level, replaceKeys);
		} else if (obj instanceof IMatrixDbl) {
			return processMatrix((IMatrixDbl)obj, keys, level, replaceKeys);
		}
		return super.convertObjectToMap(obj, keys, level, replaceKeys);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected Object processObject(Object v, Map<Integer,List> keys, int level, Map<Integer,Boolean> replaceKeys) {
		if (v instanceof IMatrixDbl) {
			return processMatrix((IMatrixDbl)v, keys, level, replaceKeys);
		} else {
			return v;
		}
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected Map<Object,Map<Object,Double>> processMatrix(IMatrixDbl obj, Map<Integer,List> keys, int level, Map<Integer,Boolean> replaceKeys) {
		Map<Object,Map<Object,Double>> map = new LinkedHashMap<Object,Map<Object,Double>>();
		// Row keys come from this level and column keys from the next level; each list needs at
		// least as many entries as there are rows or columns.
		List<Object> x = keys.get(level);
		List<Object> y = keys.get(level+1);
		
		Iterator<Object> xiter = x.iterator();
		List<List<Double>> Q = obj.getMatrixDbl();
		for (List<Double> Qx : Q) {
			Map<Object,Double> xmap = new LinkedHashMap<Object,Double>();
			Object xi = xiter.next();
			Iterator<Object> yiter = y.iterator();
			for (Double Qxy : Qx) {
				Object yj = yiter.next();
				// Example: [[1,2],[3,4]] with row keys [a,b] and column keys [p,q] gives
				// {a={p=1,q=2}, b={p=3,q=4}}.
				xmap.put(yj, Qxy);
			}
			map.put(xi, xmap);
		}
		
		return map;
	}
	
	
}
