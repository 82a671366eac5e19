/*
 * Holds one forecast as six independent fields: issue, maturity and publish dates, a numeric
 * maturity, a numeric value and a forecaster id. Each field has its own setter and getter.
 * getField offers the same fields by string key, so a caller can pick a field at run time. Nothing
 * is validated or derived, and every field stays null until its setter is called.
 */
package dalnero.lib.stats.sample.model.forecast;

import java.util.Date;

import dalnero.iLib.stats.sample.model.forecast.IForecast;

/**
 * This class defines a forecast data type.
 *
 */

public class Forecast
    implements
        IForecast {

    // --------------------------------------------------
    // instance members
    // --------------------------------------------------

    /**
     * forecast issue date
     */
    private Date issueDate;

    /**
     * forecast maturity date
     */
    private Date maturityDate;

    /**
     * forecast publish date
     */
    private Date publishDate;

    /**
     * forecast maturity
     */
    private Double maturity;

    /**
     * forecast value
     */
    private Double value;
    
    /**
     * forecaster ID
     */
    private String forecasterId;
    
    // --------------------------------------------------
    // methods
    // --------------------------------------------------

    @Override
    public void setForecasterId( String forecasterId )
    {
        this.forecasterId = forecasterId;
    }

    @Override
    public void setIssueDate( Date issueDate )
    {
        this.issueDate = issueDate;
    }

    @Override
    public void setMaturityDate( Date maturityDate )
    {
        this.maturityDate = maturityDate;
    }

    @Override
    public void setPublishDate( Date publishDate )
    {
        this.publishDate = publishDate;
    }

    @Override
    public void setMaturity( Double maturity )
    {
        this.maturity = maturity;
    }

    @Override
    public void setValue( Double value )
    {
        this.value = value;
    }
    
    /**
     * Matches the key with case-sensitive equals against five fixed names. A null key or any other
     * string, such as "Maturity" or "value", falls through to the forecast value, so a mistyped
     * key returns the value rather than failing.
     */
    @Override
    public Object getField( String key )
    {
        // Checked first because key.equals below would throw on a null key.
        if ( key == null )
        {
            return value;
        }
        if ( key.equals( "forecaster-id" ) )
        {
            return forecasterId;
        }
        if ( key.equals( "maturity" ) )
        {
            return maturity;
        }
        if ( key.equals( "issue-date" ) )
        {
            return issueDate;
        }
        if ( key.equals( "publish-date" ) )
        {
            return publishDate;
        }
        if ( key.equals( "maturity-date" ) )
        {
            return maturityDate;
        }
        return value;
    }
    
    @Override
    public String getForecasterId( )
    {
        return forecasterId;
    }

    @Override
    public Date getIssueDate( )
    {
        return issueDate;
    }

    @Override
    public Date getMaturityDate( )
    {
        return maturityDate;
    }

    @Override
    public Date getPublishDate( )
    {
        return publishDate;
    }

    @Override
    public Double getMaturity( )
    {
        return maturity;
    }

    @Override
    public Double getValue( )
    {
        return value;
    }
}
