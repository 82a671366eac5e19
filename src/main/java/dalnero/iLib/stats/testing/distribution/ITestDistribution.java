/*
 * Contract for a test that runs on an R1 distribution and a sample and returns a Double; getters
 * expose the sample, p-value, tested distribution and test type.
 */
package dalnero.iLib.stats.testing.distribution;

import java.util.List;

import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;

public interface ITestDistribution {
	
	public abstract Double runTest(IDistributionR1 distribution, List<Double> sample);
	
	//getters
	public List<Double> getSample();
	public Double getPvalue();
	public IDistributionR1 getTestedDistribution();
	public TestDistributionType getType();	
}
