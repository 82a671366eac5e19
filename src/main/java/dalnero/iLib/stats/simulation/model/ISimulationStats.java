package dalnero.iLib.stats.simulation.model;

import java.util.List;

import dalnero.iLib.stats.simulation.model.record.ISRecord;

/**
 * The {@link ISimulationStats} interface contains the statistics of a simulation.
 * 
 * @param <R> - specific element record class
 */
public interface ISimulationStats<R extends ISRecord> {

    /**
     * These statistic names must stay equal to the ones in ISimulationModel.
     */
    public static String STATS_MEAN = "stats-mean";
    public static String STATS_STDEV = "stats-stdev";
	
	/**
	 * Stores the simulated records from which the statistics are computed.
	 */
	public void setRecords(List<R> records);
	
	/**
	 * Returns the records stored through setRecords.
	 */
	public List<R> getRecords();
}
