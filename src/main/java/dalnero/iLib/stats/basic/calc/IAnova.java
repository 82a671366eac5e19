/*
 * Declares a one-way analysis of variance over data and a partition into groups. It exposes group
 * means, confidence intervals, sums of squares, mean squares, degrees of freedom and the F
 * statistic, all produced by runAnova.
 */
package dalnero.iLib.stats.basic.calc;

import java.util.List;

import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionF;

public interface IAnova {
	
	public void setX(List<List<Double>> x);

	public void setPartitionX(List<List<Double>> partitionX);

	public void runAnova();

	public double getMuTotal();
	
	public List<Double> getMuGroups();

	public List<Double> getXTotal();

	public List<List<Double>> getCiGroups();
	
	public List<Double> getMseGroups();
	
	public double getSST();
	
	public double getMST();

	public double getSSW(); 

	public double getMSW(); 

	public double getSSB();

	public double getMSB();

	public int getDfT(); 

	public int getDfW();

	public int getDfB();

	public double getFValue();

	/**
	 * The critical F value comes from the Fisher distribution passed to setDistributionFisher,
	 * evaluated at the given probability.
	 */
	public double getFValueCritical(double probability);

	public void setDistributionFisher(IDistributionF distributionF);
	
}
