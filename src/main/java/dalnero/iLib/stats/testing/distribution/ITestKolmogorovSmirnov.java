/*
 * Adds to the distribution test contract a getter for a second Double list, getSampleUniform.
 */
package dalnero.iLib.stats.testing.distribution;

import java.util.List;

public interface ITestKolmogorovSmirnov extends ITestDistribution{
	
	List<Double> getSampleUniform();

}
