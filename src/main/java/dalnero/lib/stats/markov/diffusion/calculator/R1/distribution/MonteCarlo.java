/*
 * Adds a settable sample size, 200 by default, to the inherited distribution calculator, which
 * supplies all computation.
 */
package dalnero.lib.stats.markov.diffusion.calculator.R1.distribution;

import dalnero.iLib.stats.markov.diffusion.calculator.R1.distribution.IMonteCarlo;

public class MonteCarlo extends CalculatorDistributionR1 implements IMonteCarlo {


	protected int sampleSize = 200;

	
	@Override
	public void setSampleSize(int sampleSize) {
		this.sampleSize = sampleSize;
	}

}
