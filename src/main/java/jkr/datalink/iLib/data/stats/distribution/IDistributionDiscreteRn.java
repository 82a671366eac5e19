/*
 * Discrete distribution whose states are lists of doubles.
 */
package jkr.datalink.iLib.data.stats.distribution;

import java.util.List;

public interface IDistributionDiscreteRn extends IDistributionDiscrete< List<Double> >{

	
}
