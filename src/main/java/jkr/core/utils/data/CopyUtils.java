/*
 * Copies nested lists and maps recursively, each helper calling the other for List or Map elements
 * and values; anything else, including nested sets, is shared with the source.
 */
package jkr.core.utils.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class CopyUtils {
	
	@SuppressWarnings({ "rawtypes" })
	public static Collection copyCollection(Collection X) {
		// Any non-List collection becomes a LinkedHashSet, keeping its iteration order but
		// dropping duplicates.
		Collection _X = (X instanceof List ? new ArrayList<>() : new LinkedHashSet<>());
		for (Object Xi : X) {
			Object _Xi = Xi;
			if (Xi instanceof List) {
				_Xi = copyCollection((List<?>) Xi);
			} else if (Xi instanceof Map) {
				_Xi = copyMap((Map<?, ?>) Xi);
			}
			_X.add(_Xi);
		}
		return _X;
	}

	@SuppressWarnings("rawtypes")
	public static Map copyMap(Map X) {
		Map _X = new LinkedHashMap<>();
		// Keys are reused as they are; only values are copied.
		for (@SuppressWarnings("unchecked")
		Object key : X.keySet()) {
			Object Xi = X.get(key);
			Object _Xi = Xi;
			if (Xi instanceof List) {
				_Xi = copyCollection((List<?>) Xi);
			} else if (Xi instanceof Map) {
				_Xi = copyMap((Map<?, ?>) Xi);
			}
			_X.put(key, _Xi);
		}
		return _X;
	}
}
