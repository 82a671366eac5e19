package jbridge.excel.org.boris.xlloop.util;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The objects that function results leave on the server, each under a handle ("Name@n", Name being
 * the class's simple name). The spreadsheet holds the handle and passes it back as an argument.
 */
public class ObjectRegistry {
	private static final Map<String, Object> objects = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
	/**
	 * Keyed by identity: the same object always gets its one handle, and equal but distinct
	 * objects get their own.
	 */
	private static final Map<Object, String> handles = new IdentityHashMap<Object, String>();
	private static int next = 1;

	/** The handle of obj, registering it on first sight. */
	public static synchronized String put(Object obj) {
		String handle = handles.get(obj);
		if (handle == null) {
			Class<?> c = obj.getClass();
			// Anonymous classes have an empty simple name; their first interface or superclass
			// names them instead, so an anonymous Runnable becomes "Runnable@n".
			while (c.getSimpleName().isEmpty())
				c = c.getInterfaces().length > 0 ? c.getInterfaces()[0] : c.getSuperclass();
			// One counter across all classes, so handles never repeat, for example "Point@1", then
			// "Line@2".
			handle = c.getSimpleName() + "@" + next++;
			handles.put(obj, handle);
			objects.put(handle, obj);
		}
		return handle;
	}

	public static Object get(String handle) {
		return objects.get(handle);
	}

	public static boolean contains(String handle) {
		return objects.containsKey(handle);
	}

	/** The registered objects by handle, in order of registration. */
	public static Map<String, Object> getObjects() {
		return objects;
	}
}
