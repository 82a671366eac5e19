/*
 * Recursive type rewrites for nested maps and number lists, each building a new LinkedHashMap or
 * ArrayList in source order.
 */
package jkr.core.utils.converter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TypeConverter {

	/**
	 * A number maps to true only when it is above zero. Values that are not a map, number or
	 * boolean are dropped.
	 */
	public static Map toBooleanValues(Map map) {
		Map _map = new LinkedHashMap();
		for (Object key : map.keySet()) {
			Object value = map.get(key);
			if (value instanceof Map) _map.put(key, toBooleanValues((Map) value));
			else if (value instanceof Number) _map.put(key, ((Number) value).doubleValue() > 0);
			else if (value instanceof Boolean) _map.put(key, value);
		}
		return _map;
	}
	
	public static List<Integer> toIntValues(List<Number> list) {
		List<Integer> _list = new ArrayList<Integer>();
		for (Number xi : list) _list.add(xi.intValue());
		return _list;
	}
	
	/**
	 * Keys are truncated by intValue, so 1.2 and 1.7 both become 1, and the later entry overwrites
	 * the earlier one.
	 */
	public static Map<Integer, Object> toIntKeys(Map<Number, Object> map) {
		Map<Integer, Object> _map = new LinkedHashMap<Integer, Object>();
		for (Number key : map.keySet()) {
			Object value = map.get(key);
			if (value instanceof Map) _map.put(key.intValue(), toIntKeys((Map) value));
			else _map.put(key.intValue(), value);
		}
		return _map;
	}
	
}
