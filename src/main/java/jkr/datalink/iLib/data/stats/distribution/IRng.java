package jkr.datalink.iLib.data.stats.distribution;

import java.util.List;

/**
 * Interface supporting Random Number Generation from the given distribution  
 */
public interface IRng< E > {
	
	
	/**
	 * Draws one value, where next(count) draws count values.
	 */
	public abstract E next();
	
	
	public abstract List< E > next( int count );
	
	
}
