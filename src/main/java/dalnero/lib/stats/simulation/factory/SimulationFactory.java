/*
 * Factory for simulation models of record type R, taking a type name, a model object and a
 * parameter map. createSimulationModel reads none of its arguments and returns null for every
 * input.
 */
package dalnero.lib.stats.simulation.factory;

import java.util.Map;

import dalnero.iLib.stats.simulation.factory.ISimulationFactory;
import dalnero.iLib.stats.simulation.model.ISimulationModel;
import dalnero.iLib.stats.simulation.model.record.ISRecord;

/**
 * This class defines simulation model factories.
 *
 */
public class SimulationFactory<R extends ISRecord>
    implements
        ISimulationFactory<R> {

    // --------------------------------------------------
    // constructors
    // --------------------------------------------------

    /**
     * Constructor
     */
    public SimulationFactory( )
    {
        super( );
    }

    // --------------------------------------------------
    // methods
    // --------------------------------------------------

    @Override
    public ISimulationModel<R> createSimulationModel( String type, Object model,
        Map<String, Object> params )
    {
        // Callers must handle a null model.
        return null;
    }
}
