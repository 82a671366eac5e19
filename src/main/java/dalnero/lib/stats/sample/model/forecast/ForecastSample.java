/*
 * A sample keyed by strings whose values are date-keyed samples of forecasts keyed by arbitrary
 * objects, extended with a map from key names to level numbers. The level map sits beside the
 * inherited sample data and is not read by any code here.
 */
package dalnero.lib.stats.sample.model.forecast;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import dalnero.iLib.stats.sample.ISample;
import dalnero.iLib.stats.sample.model.forecast.IForecast;
import dalnero.iLib.stats.sample.model.forecast.IForecastSample;
import dalnero.lib.stats.sample.Sample;

/**
 * This class defines a forecast sample data type.
 *
 */
public class ForecastSample
    extends Sample<String, ISample<Date, ISample<Object, IForecast>>>
    implements
        IForecastSample {

    // --------------------------------------------------
    // instance members
    // --------------------------------------------------

    /**
     * key levels
     */
    private Map<String, Number> keyLevels;

    // --------------------------------------------------
    // constructors
    // --------------------------------------------------

    /**
     * Constructor
     */
    public ForecastSample( )
    {
        super( );
        // Starts empty rather than null, and LinkedHashMap keeps the levels in insertion order.
        keyLevels = new LinkedHashMap<String, Number>( );
    }

    // --------------------------------------------------
    // methods
    // --------------------------------------------------

    @Override
    public void setKeyLevels( Map<String, Number> keyLevels )
    {
        // Stores the given map itself, so later changes by the caller show through getKeyLevels;
        // null is accepted.
        this.keyLevels = keyLevels;
    }

    @Override
    public Map<String, Number> getKeyLevels( )
    {
        return keyLevels;
    }
}
