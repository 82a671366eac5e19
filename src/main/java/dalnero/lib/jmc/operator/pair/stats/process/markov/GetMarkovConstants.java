package dalnero.lib.jmc.operator.pair.stats.process.markov;

/**
 * Shared key and format strings; the values must match the literal keys the key operators read
 * from parameter maps.
 */
public class GetMarkovConstants {
	
	/*
	 * KEYS
	 */

	// keys for options
	public static final String KEY_FIELD = "field";
	public static final String KEY_FORMAT = "format";
	public static final String KEY_PARAMS = "params";
	public static final String KEY_STATS = "stats";

	// possible formats
	public static final String FORMAT_FUNCTION = "function";
	public static final String FORMAT_MAPPING = "mapping";
	public static final String FORMAT_ARRAY = "array";

	// independent keys
	public static final String KEY_t = "t";

	// keys for differential equations
	public static final String KEY_IS_INTERPOLATED = "is-interpolated";

	// keys for graphical representations
	public static final String KEY_ADD_HEADERS = "add-headers";

	// keys for size
	public static final String KEY_SIZE = "#";

	// keys for generic Markov state field
	public final String KEY_FIELD_VALUE_FN = "V";
	public final String KEY_FIELD_VALUE_CTRL_FN = "V-ctrl";

}
