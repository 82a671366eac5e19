/*
 * Supplies cumulative probability values through FunctionDistribution, which calls D.cdf for each
 * x and keeps the list or vector shape of the input.
 */
package dalnero.lib.jmc.function.stats.distribution;

import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;

/**
 * The function calculates cdf values for a given distribution.
 *  
 * @see jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1
 */
public class FunctionCdf extends FunctionDistribution {
	
	@Override
	public String getUsage() {
		return "List<Double> cdf = CDF(IDistributionR1 D, List<Double> x);";
	}

	@Override
	public String getDescription() {
		return "Return cdf values for a given distribution";
	}

	@Override
	protected Double value(IDistributionR1 D, Double x) {
		return D.cdf(x);
	}

}
