/*
 * Declares the contract of a simulation model over a record type R. It has an estimation step, a
 * per-step record generator, and two function objects: one maps a record to a record, and one
 * reduces a list of records to an ISimulationStats. String constants name statistics, model types
 * and sample keys.
 */
package dalnero.iLib.stats.simulation.model;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.simulation.model.record.ISRecord;

/**
 * The {@link ISimulationModel} interface contains specific features of a simulation model.
 * 
 * @param <R> - specific element record class
 */
public interface ISimulationModel<R extends ISRecord> {
    
    /**
     * Statistic keys; STATS_MEAN and STATS_STDEV hold the same strings as the like-named constants
     * in ISimulationStats.
     */
    public static String STATS_MEAN = "stats-mean";
    public static String STATS_STDEV = "stats-stdev";
    public static String STATS_VAR = "stats-variance";
    public static String STATS_MEDIAN = "stats-median";

    /**
     * Model type identifiers; MODEL_UNDEF holds "undefined" without the "model-" prefix the others
     * share.
     */
    public static String MODEL_LINREG = "model-linreg";
    public static String MODEL_AUTOREG = "model-autoreg";
    public static String MODEL_BASIC = "model-basic";
    public static String MODEL_UNDEF = "undefined";
    
    public static String KEY_SAMPLE_RESIDUALS = "sample-residuals";
    public static String KEY_SAMPLE_STATISTICS = "sample-statistics";
    
    
    //------------------------------------------------------------------------------------
	//	Estimation
	//------------------------------------------------------------------------------------
    
    public void estimate();
    
    /**
     * Returns the base ISRecord rather than R, so a caller needs a cast to reach fields specific
     * to R.
     */
    public ISRecord nextRecord(int step);
    
    //------------------------------------------------------------------------------------
	//	Model specs
	//------------------------------------------------------------------------------------
    
    public String getType();
    
	public int getSampleSize();
    
    //------------------------------------------------------------------------------------
	//	Model functions
	//------------------------------------------------------------------------------------
    
	public IFunctionX<R,R> getModelFunction();
    
    /**
     * Takes a whole list of records of type R and yields statistics typed on that same R.
     */
    public IFunctionX<List<R>, ISimulationStats<R>> getStatisticFunction();
	

}
