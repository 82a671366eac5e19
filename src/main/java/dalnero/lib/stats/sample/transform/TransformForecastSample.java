/*
 * Extends the generic sample transforms with swapDates, which re-keys forecasts from the date they
 * are stored under to each forecast's own maturity date. For every string key, the nested sample's
 * depth selects the helper. At depth 1 forecasts sit directly under dates; at depth 2 each date
 * holds a sample of forecasts keyed by id. Both helpers build new samples and only read the input
 * through its value maps.
 */
package dalnero.lib.stats.sample.transform;

import java.util.Date;
import java.util.Map;

import dalnero.iLib.stats.sample.ISample;
import dalnero.iLib.stats.sample.model.forecast.IForecast;
import dalnero.iLib.stats.sample.transform.ITransformForecastSample;
import dalnero.lib.stats.sample.Sample;

/**
 * This class defines functions for processing Forecast samples.
 * 
 */
public class TransformForecastSample
    extends TransformSample
    implements
        ITransformForecastSample {

    // --------------------------------------------------
    // constructors
    // --------------------------------------------------

    /**
     * Constructor
     */
    public TransformForecastSample( )
    {
        super( );
    }

    // --------------------------------------------------
    // methods
    // --------------------------------------------------

    @Override
    public <V> ISample<String, ISample<Date, V>> swapDates( ISample<String, ISample<Date, V>> sample )
    {
        ISample<String, ISample<Date, V>> _sample = new Sample<String, ISample<Date, V>>( );

        Map<String, ISample<Date, V>> obsmap = sample.getValueMap( );
        for ( String key : obsmap.keySet( ) )
        {
            ISample<Date, V> value = obsmap.get( key );
            int depth = value.getDepth( );
            ISample<Date, V> _value = null;

            // The casts are unchecked: V has to really be IForecast for depth 1, or
            // ISample<Object, IForecast> for depth 2, otherwise a ClassCastException follows
            // inside the helper.
            if ( depth == 1 )
            {
                _value = ( ISample<Date, V> ) this
                    .swapDates1( ( ISample<Date, IForecast> ) value );
            }
            else if ( depth == 2 )
            {
                _value = ( ISample<Date, V> ) this
                    .swapDates2( ( ISample<Date, ISample<Object, IForecast>> ) value );
            }
            // Any other depth leaves _value null, so that key is left out of the result.
            if ( _value != null )
            {
                _sample.add( key, _value );
            }
        }

        return _sample;
    }

    // --------------------------------------------------
    // private methods
    // --------------------------------------------------

    /**
     * swap forecast sample dates
     * 
     * @param sample
     * 
     *            <br>
     *            input sample {Date:IForecast}
     * 
     * @return <br>
     *         output sample {Date:IForecast}
     */
    private ISample<Date, IForecast> swapDates1( ISample<Date, IForecast> sample )
    {
        ISample<Date, IForecast> _sample = new Sample<Date, IForecast>( );

        Map<Date, IForecast> obsmap = sample.getValueMap( );
        for ( Date issueDate : obsmap.keySet( ) )
        {
            IForecast fc = obsmap.get( issueDate );
            Date maturityDate = fc.getMaturityDate( );
            // The stored date key is dropped. Two forecasts with the same maturity date meet on
            // one key, and which one survives depends on Sample.add.
            _sample.add( maturityDate, fc );
        }
        return _sample;
    }

    /**
     * swap forecast sample dates
     * 
     * @param sample
     * 
     *            <br>
     *            input sample {Date:{Object:IForecast}}
     * 
     * @return <br>
     *         output sample {Date:{Object:IForecast}}
     */
    @SuppressWarnings( "unchecked" )
    private ISample<Date, ISample<Object, IForecast>> swapDates2(
        ISample<Date, ISample<Object, IForecast>> sample )
    {
        ISample<Date, ISample<Object, IForecast>> _sample =
            new Sample<Date, ISample<Object, IForecast>>( );

        Map<Date, ISample<Object, IForecast>> obsmap1 = sample.getValueMap( );
        for ( Date issueDate : obsmap1.keySet( ) )
        {
            ISample<Object, IForecast> value = obsmap1.get( issueDate );
            Map<Object, IForecast> obsmap2 = value.getValueMap( );
            for ( Object id : obsmap2.keySet( ) )
            {
                IForecast fc = obsmap2.get( id );
                Date maturityDate = fc.getMaturityDate( );
                // The inner sample for a maturity date is made on first use, so forecasts from
                // different issue dates that mature together are grouped. For example, D1:{a} and
                // D2:{b}, both maturing on M, give M:{a, b}. An id that occurs under two issue
                // dates with the same maturity lands on one inner key.
                if ( _sample.getValue( maturityDate ) == null )
                {
                    _sample.add( maturityDate, new Sample<Object, IForecast>( ) );
                }
                // Fetched again because the inner sample may have been added just above.
                ISample<Object, IForecast> _value = _sample.getValue( maturityDate );
                _value.add( id, fc );
            }
        }

        return _sample;
    }
}
