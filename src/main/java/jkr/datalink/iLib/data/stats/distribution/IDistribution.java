package jkr.datalink.iLib.data.stats.distribution;

/**
 * Base interface for the different probability distributions 
 */
public interface IDistribution<E> extends IRng<E> {
	
	
	/**
	 * Density or mass of the distribution at the given state.
	 */
	public abstract Double pdf( E state );
	
	
	/**
	 * Probability that the variable is at most the given state.
	 */
	public abstract Double cdf( E state );
	
	
	/**
	 * Quantile self.quantile(p) = self.invert_cdf(p) such that P( X <= x ) = p
	 * @param probability
	 * @return value of x such that P( X <= x ) = p
	 */
	public abstract E quantile( Double probability );
	
	
}
