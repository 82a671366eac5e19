package torralia.finance.FSTP.lib.model.apm.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The map utility class of static methods
 * to manipulate maps.
 */
public class MapUtils {

	/**
	 * Multiply all values in the map <code>map</code>, including
	 * the values of nested maps, by <code>factor</code>.
	 */
	public static Map normalizeMap(Map map, Double factor) {
		
		// Returns a new map and leaves the input unchanged. Insertion order is kept through the
		// LinkedHashMap.
		Map _map = new LinkedHashMap();
		
		for (Object key:map.keySet()) {
		
			Object value = map.get(key);
			
			// Normalize
			if (value instanceof Map) {
				
				Map _value = normalizeMap((Map) value, factor);
				_map.put(key,_value);
					
			} else {
				
				// Non-map values must be Numbers, or the cast throws ClassCastException. A null
				// value throws NullPointerException.
				Double _value = ((Number) value).doubleValue()*factor;
				_map.put(key,_value);
			}
		}
		
		return _map;
	}
}
