/*
 * Adds to the distribution test contract a chi2 value getter and a list of actual counts.
 */
package dalnero.iLib.stats.testing.distribution;

import java.util.List;

public interface ITestPearsonChi2 extends ITestDistribution{
	
	Double getChi2();	

	List<Double> getActualCount();

}
