package dalnero.iLib.stats.simulation.model;

import dalnero.iLib.stats.simulation.model.record.ISRecordLinReg;

/**
 * The {@link ISimulationLinReg} interface contains specific features of a linear regression simulation model.
 * 
 * @see ISimulationModel
 */
public interface ISimulationLinReg extends ISimulationModel<ISRecordLinReg> {
	
	/**
	 * Names of the statistics a linear regression simulation can produce.
	 */
	public static String STATS_COEFFS = "stats-coefficients";
	public static String STATS_PROJ = "stats-projections";
    public static String STATS_UNDEF = "stats-undefined";

}
