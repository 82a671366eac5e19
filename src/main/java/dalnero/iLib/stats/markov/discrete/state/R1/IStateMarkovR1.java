package dalnero.iLib.stats.markov.discrete.state.R1;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;

/**
 * Markov state whose value is a real number (Double), with a density attached.
 */
public interface IStateMarkovR1 extends IStateMarkov<Double> {

	/**
	 * 
	 * returns the state density.
	 * 
	 * @return the state density
	 */
	public double getStateDensity();
	
}
