package dalnero.iLib.stats.simulation.model;

/**
 * The {@link ISimulationAR} interface contains specific features of an AR simulation model.
 * 
 * @see ISimulationLinReg
 */
public interface ISimulationAR extends ISimulationLinReg {
	

}
