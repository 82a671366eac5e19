/*
 * Discrete distribution defined by a map from states to probabilities, which can be set, modified,
 * read back whole or as separate states and probabilities, or cloned.
 */
package jkr.datalink.iLib.data.stats.distribution;

import java.util.Collection;
import java.util.Map;

public interface IDistributionDiscrete<E> extends IDistribution<E> {

	
	public void setDistribution( Map<E, Double> statesProbabilities );
	
	
	public void modifyDistribution( Map<E, Double> statesProbabilities );
	
	
	public Map< E, Double > getDistribution();
	
	
	public< S extends Collection<E> >
	S getStates();
	
	
	public< P extends Collection<Double> >
	P getProbabilities();
	
	
	public IDistributionDiscrete<E> cloneDistribution();	
	
}
