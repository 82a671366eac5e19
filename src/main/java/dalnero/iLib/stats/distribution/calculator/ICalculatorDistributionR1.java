/*
 * Builds an R1 distribution from a distribution type plus parameters, given either as an ordered
 * list or as a map keyed by name. It also runs a test of a chosen type on a list of values,
 * against either an already built distribution or only a distribution type.
 */
package dalnero.iLib.stats.distribution.calculator;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.R1.DistributionTypeR1;
import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;

import dalnero.iLib.stats.testing.distribution.ITestDistribution;
import dalnero.iLib.stats.testing.distribution.TestDistributionType;

public interface ICalculatorDistributionR1 {

	IDistributionR1 getDistribution(DistributionTypeR1 distributionType,
			List<Double> parameters);
	
	IDistributionR1 getDistribution(DistributionTypeR1 distributionType,
			Map<String, Double> parameters);
	
	ITestDistribution testDistribution(TestDistributionType testType, 
			IDistributionR1 distribution, List<Double> values);
	
	/**
	 * No parameters are passed here, so the implementation must decide how the distribution type
	 * is fitted or parameterised before testing.
	 */
	ITestDistribution testDistribution(TestDistributionType testType, 
			DistributionTypeR1 distributionType, List<Double> values);

}
