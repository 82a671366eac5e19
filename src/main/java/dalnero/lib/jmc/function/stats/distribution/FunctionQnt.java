/*
 * Supplies the per-point rule for FunctionDistribution, which is the quantile of distribution D at
 * x; per the usage, a list of probabilities goes in and quantiles come out.
 */
package dalnero.lib.jmc.function.stats.distribution;

import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;

public class FunctionQnt extends FunctionDistribution 
{
	@Override
	public String getUsage()
	{
		return "List<Double> qnt = QNT(IDistributionR1 D, List<Double> x);";
	}
	
	@Override
	public String getDescription()
	{
		return "Return quantile values for a given distribution";
	}
	
	@Override
	protected Double value(IDistributionR1 D, Double x)
	{
		return D.quantile(x);
	}
}
