package dalnero.iLib.stats.simulation.calculator;

import dalnero.iLib.stats.simulation.model.ISimulationModel;
import dalnero.iLib.stats.simulation.model.ISimulationStats;
import dalnero.iLib.stats.simulation.model.record.ISRecord;

/**
 * The {@link ISimulationCalculator} interface contains specific features of a simulation.
 * 
 * @param <R> - specific element record class
 */
public interface ISimulationCalculator<R extends ISRecord> {
    
    /**
     * The model must be set before run() is called, because run uses it to produce the statistics.
     */
    public void setSimulationModel(ISimulationModel<R> simModel);
    
    /**
     * Runs the simulation on the current model; getSimulationStats holds the results only after
     * this call.
     */
    public void run();
    
    //------------------------------------------------------------------------------------
	//	Getters
	//------------------------------------------------------------------------------------
    
    public ISimulationModel<R> getSimulationModel();
    
    /**
     * Returns the statistics computed by the last run.
     */
    public ISimulationStats<R> getSimulationStats();
	

}
