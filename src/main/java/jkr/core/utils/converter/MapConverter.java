/*
 * Reshapes nested maps and wraps numeric maps as callable functions. The public helpers walk maps
 * recursively (depth, deep copy), swap their two key levels, or flatten two-level maps into rows.
 * The flattening variants either sort keys, keep map order, or follow a column order given by the
 * caller. The two private function classes keep the given map and a list of its keys taken in
 * iteration order at construction. On each call they ask
 * CollectionUtils.searchComparableNeighborIndex for key positions, then return the stored value
 * for one position or interpolate linearly between two.
 */
package jkr.core.utils.converter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.core.utils.data.CollectionUtils;
import jkr.datalink.iLib.data.math.function.IFunctionX;

public class MapConverter {

	public static IFunctionX<Double, Double> asFunctionR1(Map<Double, Double> X) {
		return new MappingFunctionR1(X);
	}
	
	public static IFunctionX<List<Double>, Double> asFunctionR2(Map<Double, Map<Double, Double>> X) {
		return new MappingFunctionR2(X);
	}
	
	/**
	 * Nesting depth, taking the shallowest branch. {a:{b:1}} gives 2, and {a:{b:1}, c:{d:{e:1}}}
	 * also gives 2. An empty map, or any non-map value at a level, gives 1 for that level.
	 */
	public static int getMapDimension(Map map) {
		int dim = 1;
		int i = 0;
		for (Object key : map.keySet()) {
			Object value = map.get(key);
			if (!(value instanceof Map)) return 1;
			int idim = getMapDimension((Map) value);
			if (i > 0) dim = Math.min(dim, 1 + idim);
			else dim = 1 + idim;
			i++;
		}
		return dim;
	}
	
	/**
	 * The result follows the order of keys, not of map, and keys the map lacks are skipped.
	 */
	public static Map filter(Map map, List keys) {
		Map _map = new LinkedHashMap();
		for (Object key : keys) {
			if (map.containsKey(key)) _map.put(key, map.get(key));
		}
		return _map;
	}
	
	/**
	 * Nested maps are rebuilt at every level, so the copy can be edited without touching the
	 * source, but leaf values are shared.
	 */
	public static Map copy(Map map) {
		Map _map = new LinkedHashMap();
		for (Object x : map.keySet()) {
			Object v = map.get(x);
			Object _v = (v instanceof Map) ? MapConverter.copy((Map) v) : v;
			_map.put(x, _v);
		}
		return _map;
	}
	
	/**
	 * Swaps the two key levels: {a:{x:1}, b:{x:2, y:3}} becomes {x:{a:1, b:2}, y:{b:3}}. Inner
	 * keys appear in the order they are first met.
	 */
	public static <X, Y, V> Map<Y, Map<X, V>> transpose(Map<X, Map<Y, V>> map) {
		Map<Y, Map<X, V>> _map = new LinkedHashMap();
		for (X x : map.keySet()) {
			Map<Y, V> xmap = map.get(x);
			for (Y y : xmap.keySet()) {
				 V v = xmap.get(y);
				 if (!_map.containsKey(y)) _map.put(y, new LinkedHashMap());
				 Map<X, V> _ymap = _map.get(y);
				 _ymap.put(x, v);
			}			
		}
		return _map;
	}
	
	/**
	 * Values come out in ascending key order, not map order.
	 */
	public static <X extends Comparable<X>, V> List<V> valuesAsList(Map<X, V> M) {
		List<X> keys = new ArrayList<X>(M.keySet());
		Collections.sort(keys);
		List<V> values = new ArrayList<V>();
		for (X key : keys) {
			V value = M.get(key);
			values.add(value);
		}
		return values;
	}
	
	/**
	 * Builds a dense matrix whose rows follow the sorted outer keys and whose columns follow the
	 * sorted union of all inner keys; a missing cell takes c. For {2:{b:5}, 1:{a:7}} and c=0 the
	 * result is [[7,0],[0,5]].
	 */
	public static <X1 extends Comparable<X1>, X2 extends Comparable<X2>, V> List<List<V>> asList(Map<X1, Map<X2, V>> M, V c) {
		List<List<V>> _M = new ArrayList<List<V>>();
		List<X1> _x1 = new ArrayList<X1>(M.keySet());
		Set<X2> x2 = new LinkedHashSet<X2>();
		for (Map<X2, V> xi : M.values()) {
			for (X2 xij : xi.keySet()) {
				if (!x2.contains(xij)) x2.add(xij);
			}
		}
		List<X2> _x2 = new ArrayList<X2>(x2);
		Collections.sort(_x1);
		Collections.sort(_x2);
		for (X1 _x1i : _x1) {
			Map<X2, V> xi = M.get(_x1i);
			List<V> _xi = new ArrayList<V>();
			for (X2 _x2i : _x2) {
				if (xi.containsKey(_x2i)) _xi.add(xi.get(_x2i));
				else _xi.add(c);
			}
			_M.add(_xi);
		}
		return _M;
	}
	
	/**
	 * Each row is the outer key, cast unchecked to V, followed by that inner map's values in its
	 * own order. Rows are not aligned by inner key and may differ in length.
	 */
	public static <X1, X2, V> List<List<V>> asList(Map<X1, Map<X2, V>> M) {
		List<List<V>> _M = new ArrayList<List<V>>();
		for (X1 x1 : M.keySet()) {
			Map<X2, V> M1 = M.get(x1);
			List<V> _M1 = new ArrayList<V>();
			_M1.add((V) x1);
			for (V v : M1.values()) _M1.add(v);
			_M.add(_M1);
		}
		return _M;
	}
	
	/**
	 * Rows follow the outer map's order and columns the order of colKeys, with c wherever an inner
	 * map lacks a key.
	 */
	public static <X1, X2, V> List<List<V>> asList(Map<X1, Map<X2, V>> M, List<X2> colKeys, V c) {
		List<List<V>> _M = new ArrayList<List<V>>();
		for (X1 x1 : M.keySet()) {
			Map<X2, V> M1 = M.get(x1);
			List<V> _M1 = new ArrayList<V>();
			for (X2 x2 : colKeys) _M1.add(M1.containsKey(x2) ? M1.get(x2) : c);
			_M.add(_M1);
		}
		return _M;
	}
	
	/**
	 * Each entry becomes a [key, value] row. A List value instead replaces the whole row with the
	 * list's elements, so that row's length is the list's size.
	 */
	public static Object[][] asKeyValueArray(Map<Object, Object> map) {
		int n = map.size();
		Object[][] array = new Object[n][2];
		int i = 0;
		for (Object key : map.keySet()) {
			Object value = map.get(key);
			array[i][0] = key;
			if (value instanceof List) array[i] = toArray((List) value);
			else array[i][1] = value;
			i++;
		}
		return array;
	}
	
	private static Object[] toArray(List<Object> x) {
		int n = x.size();
		Object[] _x = new Object[n];
		int i = 0;
		for (Object xi : x) {
			_x[i] = xi;
			i++;
		}
		return _x;
	}
	
	private static class MappingFunctionR1 implements IFunctionX<Double, Double> {

		private Map<Double, Double> mapping;
		private List<Double> vx;
		
		private MappingFunctionR1(Map<Double, Double> mapping) {
			this.mapping = mapping;
			vx = new ArrayList<Double>(mapping.keySet());
		}
		
		/**
		 * Lookups use the key list fixed at construction, so keys added to the map later are never
		 * found. With two indices back, keys 1 and 3 holding 10 and 30 give (10*1 + 30*1)/2 = 20
		 * at x = 2.
		 */
		@Override
		public Double value(Double x) {
			List<Integer> ix = CollectionUtils.searchComparableNeighborIndex(x, vx);
			if (ix.size() == 1) {
				Double _x = vx.get(ix.get(0));
				Double _f = mapping.get(_x);
				return _f;
			}
			Double _x0 = vx.get(ix.get(0)), _x1 = vx.get(ix.get(1));
			Double _f0 = mapping.get(_x0), _f1 = mapping.get(_x1);
			Double _f = (_f0 * (_x1 - x) + _f1 * (x - _x0)) / (_x1 - _x0);
			return _f;
		}
		
		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
		}

		@Override
		public Object getParameter(String name) {
			return name.equals("xdim") ? 2 : null;
		}
		
	}
	
	private static class MappingFunctionR2 implements IFunctionX<List<Double>, Double> {

		private Map<Double, Map<Double, Double>> mapping;
		private List<Double> vt;
		
		private MappingFunctionR2(Map<Double, Map<Double, Double>> mapping) {
			this.mapping = mapping;
			vt = new ArrayList<Double>(mapping.keySet());
		}
		
		/**
		 * tx holds t at index 0 and x at index 1. It first interpolates along x inside the inner
		 * map of each neighbouring t key, then linearly along t between those two results.
		 */
		@Override
		public Double value(List<Double> tx) {
			Double t = tx.get(0), x = tx.get(1);
			List<Integer> it = CollectionUtils.searchComparableNeighborIndex(t, vt);
			if (it.size() == 1) {
				Double _t = vt.get(it.get(0));
				Map<Double, Double> fxv = mapping.get(_t);
				List<Double> vx = new ArrayList<Double>(fxv.keySet());
				Double _f = getValue(x, vx, fxv);
				return _f;
			}
			Double _t0 = vt.get(it.get(0)), _t1 = vt.get(it.get(1));
			Map<Double, Double> fxv0 = mapping.get(_t0), fxv1 = mapping.get(_t1);
			List<Double> vx0 = new ArrayList<Double>(fxv0.keySet());
			List<Double> vx1 = new ArrayList<Double>(fxv1.keySet());
			Double _f0 = getValue(x, vx0, fxv0), _f1 = getValue(x, vx1, fxv1);
			Double _f = (_f0 * (_t1 - t) + _f1 * (t - _t0)) / (_t1 - _t0);
			return _f;
		}
		
		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
		}

		@Override
		public Object getParameter(String name) {
			return name.equals("xdim") ? 2 : null;
		}
		
		/**
		 * Same one-dimensional lookup as MappingFunctionR1.value, on one inner map whose key list
		 * is rebuilt on each call.
		 */
		private Double getValue(Double x, List<Double> vx, Map<Double, Double> fxv) {
			List<Integer> ix = CollectionUtils.searchComparableNeighborIndex(x, vx);
			if (ix.size() == 1) {
				Double _x = vx.get(ix.get(0));
				Double _f = fxv.get(_x);
				return _f;
			}
			Double _x0 = vx.get(ix.get(0)), _x1 = vx.get(ix.get(1));
			Double _f0 = fxv.get(_x0), _f1 = fxv.get(_x1);
			Double _f = (_f0 * (_x1 - x) + _f1 * (x - _x0)) / (_x1 - _x0);
			return _f;
		}
		
	}
	
}
