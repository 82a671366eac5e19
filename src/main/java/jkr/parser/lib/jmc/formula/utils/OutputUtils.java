/*
 * Shapes results for output. With the default "array" format, a Map input is turned into list form
 * by MapConverter.asList, using valueDefault as the fill value. With "mapping", the Map is
 * returned unchanged. Any non-map input always passes through. setParameters can change both
 * settings.
 */
package jkr.parser.lib.jmc.formula.utils;

import java.util.Map;

import jkr.core.utils.converter.MapConverter;
import jkr.parser.iLib.math.formula.utils.IOutputUtils;

public class OutputUtils implements IOutputUtils {
	private String format;
	private Object valueDefault;

	public OutputUtils() {
		format = "array";
		valueDefault = 0d;
	}

	public Object getOutputObject(final Object input) {
		if (input instanceof Map<?, ?>) {
			@SuppressWarnings("unchecked")
			final Map<Object, Object> map = (Map<Object, Object>) input;
			// valueDefault must be a Number here. A non-numeric "value-default" parameter causes a
			// ClassCastException when a map is output.
			return (format.equals("mapping")) ? map : MapConverter.asList((Map) map,
					Double.valueOf(((Number) valueDefault).doubleValue()));
		} else
			return input;

	}

	public void setParameters(final Map<String, Object> params) {
		for (final String key : params.keySet()) {
			final Object value = params.get(key);
			if (key.equals("format"))
				format = value.toString();
			else if (key.equals("value-default"))
				valueDefault = value;
		}
	}

}
