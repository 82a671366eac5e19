package dalnero.iLib.stats.sample.model.forecast;

import java.util.Date;

import dalnero.iLib.stats.sample.ISampleValue;

/**
 * The {@link IForecast} interface contains specific features of a forecast.
 * <br>
 * <br>A forecast is built up from the forecaster identifier (a name or a code), the issue date - date 
 * of the forecast, the maturity date (target date on which the forecast has to materialize) and the 
 * forecast value. The time difference between publish date and maturity date is called the 
 * <b>maturity</b>.
 * 
 * @see ISampleValue
 */
public interface IForecast extends ISampleValue {
	
	//------------------------------------------------------------------------------------
	//	Constants
	//------------------------------------------------------------------------------------
	
	public static String KEY_ISSUE_DATE = "issue-date";
	/**
	 * Field names used with getField(String); they must stay equal to the strings the
	 * implementations and factories look up.
	 */
	public static String KEY_PUBLISH_DATE = "publish-date";
	public static String KEY_MATURITY_DATE = "maturity-date";
	public static String KEY_MATURITY = "maturity";
	public static String KEY_FORECASTER_ID = "forecaster-id";
	public static String KEY_FORECAST_VALUE = "forecast-value";
	
	//------------------------------------------------------------------------------------
	//	Setters
	//------------------------------------------------------------------------------------

	public void setForecasterId(String forecasterId);
	
	/**
	 * Sets the date on which the forecast was issued.
	 */
	public void setIssueDate(Date issueDate);
	
	/**
	 * Sets the target date on which the forecast should materialize.
	 */
	public void setMaturityDate(Date maturityDate);
	
	/**
	 * Sets the publish date; maturity is measured from this date to the maturity date.
	 */
	public void setPublishDate(Date publishDate);
	
	/**
	 * Sets the maturity, which is the time between the publish date and the maturity date.
	 */
	public void setMaturity(Double maturity);
	
	/**
	 * Sets the forecast value that getValue returns.
	 */
	public void setValue(Double value);
	
	//------------------------------------------------------------------------------------
	//	Getters - direct
	//------------------------------------------------------------------------------------
	
	public String getForecasterId();
	
	/**
	 * Returns the issue date of the forecast.
	 */
	public Date getIssueDate();

	/**
	 * Returns the target date of the forecast.
	 */
	public Date getMaturityDate();
	
	/**
	 * Returns the date from which maturity is measured.
	 */
	public Date getPublishDate();
	
	/**
	 * Returns the maturity that was set, which may be null when no maturity has been set.
	 */
	public Double getMaturity();
	
	/**
	 * Narrows the sample value to the forecast value.
	 */
	@Override
	public Double getValue();
	
}
