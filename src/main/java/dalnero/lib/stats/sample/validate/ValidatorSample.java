/*
 * Checks whether a sample is rectangular by asking a ConverterSample for the sample's key paths
 * and comparing those key lists through equalKeys. The converter is built once per validator and
 * is the only state it holds.
 */
package dalnero.lib.stats.sample.validate;

import java.util.Iterator;
import java.util.List;

import dalnero.iLib.stats.sample.ISample;
import dalnero.iLib.stats.sample.converter.IConverterSample;
import dalnero.iLib.stats.sample.validate.IValidatorSample;
import dalnero.lib.stats.sample.converter.ConverterSample;

/**
 * This class defines sample validators.
 *
 */
public class ValidatorSample
    implements IValidatorSample {

    // --------------------------------------------------
    // instance members
    // --------------------------------------------------

    /**
     * sample converter
     */
    private IConverterSample converter;

    // --------------------------------------------------
    // constructors
    // --------------------------------------------------

    /**
     * Constructor
     */
    public ValidatorSample( )
    {
        super( );
        converter = new ConverterSample( );
    }

    // --------------------------------------------------
    // methods
    // --------------------------------------------------

    @Override
    public <K, V> boolean isRectangular( ISample<K, V> sample )
    {
        List<List<Object>> keySmpl = converter.getKeyPaths( sample );

        List<Object> keysPrev = null;
        int i = 0;
        for ( List<Object> keys : keySmpl )
        {
            if ( i > 0 )
            {
                if ( !equalKeys( keysPrev, keys ) )
                {
                    return false;
                }
            }
            // keysPrev carries the current list into the next pass so the two can be compared.
            keysPrev = keys;
        }
        // Also reached when there are no key paths at all.
        return true;
    }

    // --------------------------------------------------
    // private methods
    // --------------------------------------------------

    /**
     * compare two key lists element by element
     * 
     * @param keysA
     *            <br>
     *            {key}
     * @param keysB
     *            <br>
     *            {key}
     * 
     * @return <br>
     *         true if both lists have the same size and equal keys
     */
    private boolean equalKeys( List<Object> keysA, List<Object> keysB )
    {
        // Lists of different sizes differ at once. Otherwise keys are compared pairwise in order
        // with equals, so [a, b] against [a, b] is true, against [b, a] false, and two empty lists
        // are true. A null key in keysA throws.
        if ( keysA.size( ) == keysB.size( ) )
        {
            // Equal sizes guarantee that next() never runs past the end of keysB.
            Iterator<Object> _keysB = keysB.iterator( );
            for ( Object keyA : keysA )
            {
                Object keyB = _keysB.next( );
                if ( !keyA.equals( keyB ) )
                {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
