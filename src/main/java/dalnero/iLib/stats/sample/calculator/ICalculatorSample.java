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
	 * Run the moments calculations for the complete sample. 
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
	 * @param sample      - input sample to calculate
	 * @param statsTypes  - keys of the moments to calculate
	 * @param statsParams - parameter of each moment, by position, null where it takes none (e.g. the percentile level)
	 * @return the resulting sample
	 */
	public <K,V> ISample<K,V> moments(ISample<K,V> sample, List<String> statsTypes, List<Number> statsParams);

	/**
	 * Run the moment calculation for the specified sample. 
	 * 
	 * @param sample      - input sample for the calculation
	 * @param statsName   - key of the moment to calculate
	 * @param statsParam  - parameter of the moment (e.g. the percentile level), or null
	 * @param addStatsKey - return the moment in a sample under its key instead of the bare value
	 * @return the calculated moment
	 */
	public <K,V> Object moment(ISample<K,V> sample, String statsName, Double statsParam, boolean addStatsKey);
	
}
