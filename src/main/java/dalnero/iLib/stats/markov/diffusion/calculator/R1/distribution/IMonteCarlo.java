/*
 * A distribution calculator whose sample count is set through setSampleSize.
 */
package dalnero.iLib.stats.markov.diffusion.calculator.R1.distribution;

public interface IMonteCarlo 
	extends ICalculatorDistributionR1{

	void setSampleSize(int sampleSize);
	
}
