package dalnero.iLib.stats.sample.factory;

import java.util.Map;

import dalnero.iLib.stats.sample.ISample;

/**
 * The {@link IFactorySample} interface contains specific features of the 
 * sample factory or builder.
 * 
 * @see ISample
 */
public interface IFactorySample {

	//------------------------------------------------------------------------------------
	//	Constants
	//------------------------------------------------------------------------------------

	/** The Constant KEY_RANKING. */
	public static String KEY_RANKING = "key-ranking";
	
	/**
	 * Parameter key for the type of each key column; the expected values are the TYPE_ constants
	 * below.
	 */
	public static String KEY_TYPES = "key-types";
	
	/**
	 * Type names accepted under KEY_TYPES; a key column whose type name does not match one of
	 * these strings will not be recognized as that type.
	 */
	public static String TYPE_DATE = "date";
	public static String TYPE_INT = "int";
	public static String TYPE_DOUBLE = "double";
	public static String TYPE_STRING = "string";

	//------------------------------------------------------------------------------------
	//	Sample conversion
	//------------------------------------------------------------------------------------

    /**
     * Returns a new {@link ISample} object for the provided arguments.
     * 
     * @param values     - specific values in the sample
     * @param keys       - fields to categorize
     * @param params     - additional sample data
     * @param forward    - forward flag
     * @param parameters - parameters to configure the sample output
     * @return the sample object
     */
    public <K,V> ISample<K,V> sample(Object[][] values, Object[][] keys, Object[][] params, boolean forward, Map<String, Object> parameters);
    
    /**
     * Cleans the given sample in place; when deep is true, the nested sub-samples are cleaned as
     * well.
     */
    public <K,V> void clean(ISample<K,V> sample, boolean deep);		

}
