/*
 * Base for pair operators configured by a map: setParameters stores field, format and stats as
 * trimmed strings and params as a nested map for subclasses.
 */
package jkr.parser.lib.jmc.formula.operator.pair;

import java.util.Map;

public abstract class OperatorPairGet<X, Y, Z> extends OperatorPair<X, Y, Z> {

	public static final String KEY_FIELD = "field";
	public static final String KEY_FORMAT = "format";
	public static final String KEY_PARAMS = "params";
	public static final String KEY_STATS = "stats";

	/**
	 * Accepted format names; this class only stores format and never compares it against them.
	 */
	public static final String FORMAT_FUNCTION = "function";
	public static final String FORMAT_MAPPING = "mapping";
	public static final String FORMAT_ARRAY = "array";

	protected String field;
	protected String format;
	protected String stats;
	protected Map<String, Object> params;

	public OperatorPairGet() {

	}

	protected void setParameters(Map<String, Object> _params) {
		// collect field, format, stats, params
		for (String key : _params.keySet()) {
			Object value = _params.get(key);
			if (key.equals(KEY_FIELD)) {
				field = value.toString().trim();
			} else if (key.equals(KEY_FORMAT)) {
				format = value.toString().trim();
			} else if (key.equals(KEY_STATS)) {
				stats = value.toString().trim();
			} else if (key.equals(KEY_PARAMS)) {
				params = (Map<String, Object>) value;
			}
		}
	}

}
