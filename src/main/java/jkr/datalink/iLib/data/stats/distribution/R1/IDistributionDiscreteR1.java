/*
 * Joins the real-line distribution contract with the discrete one over Double, adding mean,
 * standard deviation and the bounds of the support.
 */
package jkr.datalink.iLib.data.stats.distribution.R1;

import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

public interface IDistributionDiscreteR1 extends IDistributionR1, IDistributionDiscrete<Double>{

	public Double mean();
	
	public Double stdev();
	
	public Double min();

	public Double max();
	
}
