package jkr.parser.iLib.math.formula.utils;

import java.util.Map;

/**
 * Turns an object into output form, driven by the keys and format names declared here.
 */
public interface IOutputUtils {

	/**
	 * Key for getting attribute parameter ['FIELD'] from action
	 */
	public static final String KEY_FIELD = "field";
	/**
	 * Key for getting attribute parameter ['format'] from action
	 */
	public static final String KEY_FORMAT = "format";
	/**
	 * Key for getting attribute parameter ['Params'] from action
	 */
	public static final String KEY_PARAMS = "params";
	/**
	 * Key for getting attribute parameter ['stats'] from action
	 */
	public static final String KEY_STATS = "stats";

	/**
	 * Key for getting attribute parameter ['DEFAULT-VALUE'] from action
	 */
	public static final String KEY_VALUE_DEFAULT = "value-default";

	/**
	 * ['FUNCTION'] format of given data
	 */
	public static final String FORMAT_FUNCTION = "function";
	/**
	 * ['MAPPING'] format of given data
	 */
	public static final String FORMAT_MAPPING = "mapping";
	/**
	 * ['ARRAY'] format of given data
	 */
	public static final String FORMAT_ARRAY = "array";

	/**
	 * Sets action parameters. Several of them need to be set:<br>
	 * ['FIELD'] data field id
	 * ['FORMAT'] formats of output data: ['FUNCTION'], ['MAPPING'] or ['ARRAY']
	 * ['PARAMS'] given parameters of function, i.e. mean and standard deviation
	 * ['STATS'] statistical measures
	 * ['VALUE-DEFAULT'] default value to be set when data value is null/invalid/missing
	 * @param params Given parameter labels with values
	 */
	public void setParameters(Map<String, Object> params);

	/**
	 * Export object based on the provided parameters.
	 * @param obj Output object for further processing
	 * @return Processed output object
	 */
	public Object getOutputObject(Object obj);

}
