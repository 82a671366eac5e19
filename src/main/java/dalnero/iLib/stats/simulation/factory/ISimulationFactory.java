package dalnero.iLib.stats.simulation.factory;

import java.util.Map;

import dalnero.iLib.stats.simulation.model.ISimulationModel;
import dalnero.iLib.stats.simulation.model.record.ISRecord;

/**
 * The {@link ISimulationFactory} interface creates {@link ISimulationModel} objects.
 * 
 * @param <R> - specific element record class
 */
public interface ISimulationFactory<R extends ISRecord> {
	
	/**
	 * Parameter keys read from the parameters map passed to createSimulationModel.
	 */
	public static String KEY_STATS_TYPE = "stats-type";
	public static String KEY_STATS_FUNCTION = "stats-function";

    
    /**
     * Create a simulation model of the specified type.
     * 
     * @param type - type of the simulation model
     * @param target - object the model is built on
     * @param parameters - parameters to configure the model
     * @return the {@link ISimulationModel} object
     */
    public ISimulationModel<R> createSimulationModel(String type, Object target, Map<String, Object> parameters);
	

}
