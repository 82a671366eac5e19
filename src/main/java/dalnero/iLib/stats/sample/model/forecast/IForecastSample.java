package dalnero.iLib.stats.sample.model.forecast;

import java.util.Date;
import java.util.Map;

import dalnero.iLib.stats.sample.ISample;

/**
 * The {@link IForecastSample} interface contains specific features of a sample of forecasts.
 * <br>
 * <br>The sample is keyed by a string identifier, then by date, then by an object key, holding 
 * {@link IForecast} values.
 * 
 * @see ISample
 * @see IForecast
 */
public interface IForecastSample extends ISample<String, ISample<Date,ISample<Object,IForecast>>> {
	
	//------------------------------------------------------------------------------------
	//	Setters
	//------------------------------------------------------------------------------------

	/**
	 * Register the key levels of the sample.
	 * 
	 * @param keyLevels - key levels
	 */
	public void setKeyLevels(Map<String, Number> keyLevels);
	
	//------------------------------------------------------------------------------------
	//	Getters
	//------------------------------------------------------------------------------------

	/**
	 * Return the key levels provided under {@link #setKeyLevels(Map)}.
	 * 
	 * @return the key levels
	 */
	public Map<String, Number> getKeyLevels();

}
