package dalnero.iLib.stats.sample.factory;

import java.util.Map;

import dalnero.iLib.stats.sample.model.forecast.IForecastSample;

/**
 * The {@link IFactoryForecastSample} interface contains specific features of the 
 * forecast sample factory or builder.
 * 
 * @see IFactorySample
 */
public interface IFactoryForecastSample extends IFactorySample {

	//------------------------------------------------------------------------------------
	//	Constants
	//------------------------------------------------------------------------------------

	public static String KEY_VARIABLE_ID = "variable-id";
	/**
	 * Parameter key for the map from each variable to its maturity, used when building a forecast
	 * sample.
	 */
	public static String KEY_MATURITY_MAP = "variable-to-maturity";
	/**
	 * Parameter key for the map from tenor identifiers to sample keys.
	 */
	public static String KEY_TENOR_ID_MAP = "tenor-id-mapping";

	//------------------------------------------------------------------------------------
	//	Converters
	//------------------------------------------------------------------------------------

    /**
     * Return a forecast sample object from the provided arrays.
     * 
     * @param values         - specific values in the sample
     * @param publishDates   - date part of the sample 
     * @param keys           - keys of the sample
     * @param parameters     - parameters to configure the sample output
     * @return the forecast sample object
     */
    public IForecastSample sample(Object[][] values, Object[][] publishDates, Object[][] keys, Map<String, Object> parameters);

    /**
     * Returns a new forecast sample object for the provided arguments.
     * 
     * @param values    - specific values in the sample
     * @param dates     - dates of the sample
     * @param keys      - keys of the sample
     * @param params    - parameters to configure the sample output
     * @return the forecast sample object
     */
    public IForecastSample sample(Object[] values, Object[] dates, Object[][] keys, Map<String, Object> params);

}
