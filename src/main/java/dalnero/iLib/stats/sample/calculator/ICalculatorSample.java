package dalnero.iLib.stats.sample.calculator;

import java.util.List;

import dalnero.iLib.stats.sample.ISample;

/**
 * The {@link ICalculatorSample} interface contains specific features of the sample calculations.
 * <br>
 * <br> A sample is a data set, a collection of data points which can have specific identifiers.
 * 
 * @see ISample
 */
public interface ICalculatorSample {

	//------------------------------------------------------------------------------------
	//	Constants
	//------------------------------------------------------------------------------------

	public static String KEY_MIN = "min";
	/**
	 * These keys name the moments passed to moments and moment, so changing a string breaks every
	 * caller that looks up results by that name.
	 */
	public static String KEY_MAX = "max";
	public static String KEY_MEAN = "mean";
	public static String KEY_MEDIAN = "median";
	public static String KEY_STDEV = "stdev";
	public static String KEY_VARIANCE = "variance";
	/**
	 * Percentile is kept apart from the other moments because it needs a level in addition to the
	 * field.
	 */
	public static String KEY_PERCENTILE = "percentile";
		
	//------------------------------------------------------------------------------------
	//	Sample moments
	//------------------------------------------------------------------------------------
	
	/**
	 * Run the moments calculations for the complete sample on the specified fields. 
	 * <br>
	 * <br>Typical moments are: 
	 * <br>- {@link #KEY_MIN}
	 * <br>- {@link #KEY_MAX}
	 * <br>- {@link #KEY_MEAN}
	 * <br>- {@link #KEY_MEDIAN}
	 * <br>- {@link #KEY_VARIANCE}
	 * <br>- {@link #KEY_STDEV}
	 * <br>- ...
	 * <br>
	 * 
	 * @param sample  - input sample to calculate
	 * @param fields  - fields of the sample value to be used
	 * @param moments - moments to calculate
	 * @return the resulting sample
	 */
	public <K,V> ISample<K,V> moments(ISample<K,V> sample, List<String> fields, List<Number> moments);

	/**
	 * Run the moment calculation for the specified sample. 
	 * 
	 * @param sample     - input sample for the calculation
	 * @param field      - field in the sample to extract
	 * @param key        - unique identifier
	 * @param deep       - recursively deep 
	 * @return the calculated moment
	 */
	public <K,V> Object moment(ISample<K,V> sample, String field, Double key, boolean deep);
	
}
