/*
 * Reports whether any entry of values holds a String, with keys[i] telling how to look inside
 * values[i], and returns true at the first hit. A plain String counts at once. A List or Map is
 * scanned whole when its key is Boolean true. Otherwise a Number key indexes the List, or a
 * non-null key looks up the Map.
 */
package jkr.parser.lib.server.utils;

import java.util.List;
import java.util.Map;

public class ServerValidator {
	public static boolean testString(Object[] values, Object[] keys) {
		for(int i = 0; i < values.length; i++) {
			Object value = values[i];
			Object key = keys[i];
			if(value != null) {
				if(value instanceof String)
					return true;
				else if(value instanceof List<?>) {
					if(key instanceof Boolean) {
						if(((Boolean) key)) {
							for(Object vi : ((List<?>) value))
								if(vi instanceof String) 
									return true;
						}
							
					}
					else if(key instanceof Number) {
						Object vi = ((List<?>) value).get(((Number) key).intValue());
						if(vi instanceof String)
							return true;
					}
				} else if(value instanceof Map<?, ?>) {
					if(key instanceof Boolean) {
						if(((Boolean) key)) {
							for(Object vi : ((Map<?, ?>) value).values())
								if(vi instanceof String)
									return true;
						}
							
					} else if(key != null) {
						Object vi = ((Map<?, ?>) value).get(key);
						if(vi instanceof String)
							return true;
					}
				}
			}
		}
		
		return false;
	}
}
