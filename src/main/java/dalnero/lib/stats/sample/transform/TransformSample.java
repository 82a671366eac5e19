/*
 * Generic transforms over nested samples, where any value that is itself an ISample counts as a
 * deeper level. copy and sortKeys rebuild a sample level by level, and swap transposes two
 * adjacent levels. append merges one sample into another in place. copy, sortKeys and append
 * recurse until they reach values that are not ISample, using only the value map, add and
 * getValue.
 */
package dalnero.lib.stats.sample.transform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dalnero.iLib.stats.sample.ISample;
import dalnero.iLib.stats.sample.transform.ITransformSample;
import dalnero.lib.stats.sample.Sample;

/**
 * This class defines functions for processing data samples.
 * 
 */
public class TransformSample
    implements
        ITransformSample {

    // --------------------------------------------------
    // constructors
    // --------------------------------------------------

    /**
     * Constructor
     */
    public TransformSample( )
    {
        super( );
    }

    // --------------------------------------------------
    // methods
    // --------------------------------------------------

    @Override
    public <K, V> ISample<K, V> copy( ISample<K, V> sample )
    {
        ISample<K, V> _sample = new Sample<K, V>( );

        Map<K, V> obsmap = sample.getValueMap( );
        for ( K key : obsmap.keySet( ) )
        {
            V value = obsmap.get( key );
            // Nested samples are copied level by level. Leaf values are added as the same objects,
            // so the copy shares them with the input.
            if ( value instanceof ISample<?, ?> )
            {
                ISample<K, V> _value = this.copy( ( ISample<K, V> ) value );
                _sample.add( key, ( V ) _value );
            }
            else
            {
                _sample.add( key, value );
            }
        }

        return _sample;
    }

    @Override
    public <K, V> ISample<K, V> sortKeys( ISample<K, V> sample )
    {
        ISample<K, V> _sample = new Sample<K, V>( );

        Map<K, V> obsmap = sample.getValueMap( );
        List<K> keys = new ArrayList<K>( obsmap.keySet( ) );
        // The raw cast lets Collections.sort use natural ordering. Keys must be mutually
        // Comparable and non-null, otherwise sort throws.
        Collections.sort( ( List ) keys );
        for ( K key : keys )
        {
            V value = obsmap.get( key );
            if ( value instanceof ISample<?, ?> )
            {
                ISample<K, V> _value = this.sortKeys( ( ISample<K, V> ) value );
                _sample.add( key, ( V ) _value );
            }
            else
            {
                _sample.add( key, value );
            }
        }

        return _sample;
    }

    @Override
    public <V> ISample<Object, V> swap( ISample<Object, V> sample, List<Number> levels )
    {
        // Levels are applied in list order, each to the result of the one before, so later levels
        // refer to the already swapped layout. An empty list returns the input instance itself.
        for ( Number level : levels )
        {
            sample = this.swap( sample, level.intValue( ) );
        }
        return sample;
    }

    @Override
    public <V> ISample<Object, V> swap( ISample<Object, V> sample, int level )
    {
        ISample<Object, V> _sample = new Sample<Object, V>( );

        ISample<Object, V> _value;

        Map<Object, V> obsmap = sample.getValueMap( );
        // Level 0 transposes the top two levels: {A:{x:1, y:2}, B:{x:3}} becomes {x:{A:1, B:3},
        // y:{A:2}}. Every top-level value must be an ISample.
        if ( level == 0 )
        {
            // Gathers inner keys in first-seen order across all outer entries, so the new outer
            // keys follow that order.
            Set<Object> keys2 = new LinkedHashSet<Object>( );
            for ( Object key1 : obsmap.keySet( ) )
            {
                ISample<Object, V> value1 = ( ISample<Object, V> ) obsmap.get( key1 );
                for ( Object key2 : value1.getValueMap( ).keySet( ) )
                {
                    if ( !keys2.contains( key2 ) )
                    {
                        keys2.add( key2 );
                    }
                }
            }

            for ( Object key2 : keys2 )
            {
                ISample<Object, V> _sample2 = new Sample<Object, V>( );
                for ( Object key1 : obsmap.keySet( ) )
                {
                    ISample<Object, V> value1 = ( ISample<Object, V> ) obsmap.get( key1 );
                    V value12 = value1.getValue( key2 );
                    // Null values are skipped, and a group that ends up empty is not added.
                    if ( value12 != null )
                    {
                        _sample2.add( key1, value12 );
                    }
                }
                if ( _sample2.getValues( ).size( ) > 0 )
                {
                    _sample.add( key2, ( V ) _sample2 );
                }
            }
            return _sample;
        }

        // Above level 0, the outer keys stay and each child is swapped one level lower, so level n
        // transposes levels n and n+1. level is expected to be zero or more.
        for ( Object key : obsmap.keySet( ) )
        {
            ISample<Object, V> value = ( ISample<Object, V> ) obsmap.get( key );
            _value = this.swap( value, level - 1 );
            _sample.add( key, ( V ) _value );
        }
        return _sample;
    }

    @Override
    public <K, V> void append( ISample<K, V> sampleA, ISample<K, V> sampleB )
    {
        // Merges sampleB into sampleA in place. For a leaf key already present in sampleA,
        // sampleA's value is kept, so appending {x:2, y:3} to {x:1} gives {x:1, y:3}.
        Map<K, V> obsmap = sampleB.getValueMap( );
        for ( K key : obsmap.keySet( ) )
        {
            V value = obsmap.get( key );
            if ( value instanceof ISample<?, ?> )
            {
                // A nested sample missing from sampleA is first created empty, so the recursive
                // call has a target. This goes through a raw cast because a new Sample is not a V.
                if ( sampleA.getValue( key ) == null )
                {
                    ( ( ISample ) sampleA ).add( key, new Sample<K, V>( ) );
                }
                // append the nested values of sampleB into the nested sample of sampleA
                this.append( ( ISample<K, V> ) sampleA.getValue( key ), ( ISample<K, V> ) value );
            }
            else
            {
                if ( sampleA.getValue( key ) == null )
                {
                    sampleA.add( key, value );
                }
            }
        }
    }
}
