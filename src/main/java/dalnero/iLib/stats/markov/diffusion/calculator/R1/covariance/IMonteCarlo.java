/*
 * A covariance calculator whose sample count is set through setSampleSize.
 */
package dalnero.iLib.stats.markov.diffusion.calculator.R1.covariance;

public interface IMonteCarlo 
	extends ICovarianceCalculator{
	
	void setSampleSize(int sampleSize);

}
