/*
 * Runs a simulation for records of type R taken from a model, which must be set with
 * setSimulationModel before run. run draws getSampleSize records by index from the model and
 * passes each through the model function. It collects them in draw order. When the model supplies
 * a statistic function, run computes stats from that list and attaches the list to the stats.
 * getSimulationStats then returns those stats.
 */
package dalnero.lib.stats.simulation.calculator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.simulation.calculator.ISimulationCalculator;
import dalnero.iLib.stats.simulation.model.ISimulationModel;
import dalnero.iLib.stats.simulation.model.ISimulationStats;
import dalnero.iLib.stats.simulation.model.record.ISRecord;

/**
 * This class defines Simulation calculators.
 * 
 */
public class SimulationCalculator<R extends ISRecord>
    implements
        ISimulationCalculator<R> {

    // --------------------------------------------------
    // instance members
    // --------------------------------------------------

    /**
     * simulation model
     */
    protected ISimulationModel<R> model;

    /**
     * simulation statistics
     */
    protected ISimulationStats<R> stats;

    /**
     * random number generator
     */
    protected Random rnd;

    // --------------------------------------------------
    // constructors
    // --------------------------------------------------

    /**
     * Constructor
     */
    public SimulationCalculator( )
    {
        super( );
        // Unseeded, so each calculator gets its own random sequence; subclasses can reach it as a
        // protected field.
        rnd = new Random( );
    }

    // --------------------------------------------------
    // methods
    // --------------------------------------------------

    @Override
    public void setSimulationModel( ISimulationModel<R> model )
    {
        this.model = model;
    }

    @Override
    public void run( )
    {
        int n = model.getSampleSize( );
        IFunctionX<R, R> modelFn = model.getModelFunction( );
        IFunctionX<List<R>, ISimulationStats<R>> statsFn = model.getStatisticFunction( );

        List<R> records = new ArrayList<R>( );
        for ( int i = 0; i < n; i++ )
        {
            R record = ( R ) model.nextRecord( i );
            // The function's return value is dropped, so it only has an effect by changing the
            // record in place.
            modelFn.value( record );
            records.add( record );
        }

        // Without a statistic function, stats keeps whatever an earlier run left, or null.
        if ( statsFn != null )
        {
            stats = statsFn.value( records );
            stats.setRecords( records );
        }
    }

    @Override
    public ISimulationModel<R> getSimulationModel( )
    {
        return model;
    }

    @Override
    public ISimulationStats<R> getSimulationStats( )
    {
        return stats;
    }
}
