package jkr.datalink.iLib.data.stats.distribution;

/**
 * Interface for distribution that can be described by comparable states  
 */
public interface IDistributionComparable< E extends Comparable<E> > 
extends IDistribution<E> {

	
	/**
	 * For this type, the result is a comparable state.
	 */
	@Override
	public E quantile( Double probability );
	
	
}
