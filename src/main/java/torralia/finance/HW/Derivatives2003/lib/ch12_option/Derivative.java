/*
 * Abstract base that holds the inputs shared by every priced contract: a normal distribution,
 * rate, volatility, spot, strike, maturity, step, and the mean-reversion speed k and level Smean.
 * Callers set the distribution and parameters first, and getDerivativePrice then picks a subclass
 * formula by k. Subclasses supply the three formulas and set type in their constructors.
 */
package torralia.finance.HW.Derivatives2003.lib.ch12_option;

import torralia.finance.HW.Derivatives2003.iLib.ch12_option.DerivativeType;
import torralia.finance.HW.Derivatives2003.iLib.ch12_option.IDerivative;

import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;

import dalnero.iLib.stats.markov.diffusion.DiffusionParameter;

public abstract class Derivative implements IDerivative {

	/**
	 * Every subclass formula calls cdf or pdf on this, so it must be set before pricing.
	 */
	protected IDistributionNormalR1 N;
	protected double r; 
	protected double sigma; 
	protected double S; 
	protected double K; 
	protected double T; 
	protected double dt;
	protected double Smean;
	/**
	 * Java initialises this to 0, so pricing uses the random-walk formula until k is set.
	 */
	protected double k;
	protected DerivativeType type;
	
	@Override
	public void setDistributionNormal(IDistributionNormalR1 distributionNormal) {
		
		this.N = distributionNormal;
	}

	@Override
	public void setParameters(double r, double sigma, double S, double K, double T, double dt) {
		
		this.r = r; 
		this.sigma = sigma; 
		this.S = S; 
		this.K = K; 
		this.T = T; 
		this.dt = dt;
	}
	
	/**
	 * Only the k label and "Smean" are recognised; other names are silently ignored, and a null
	 * name throws NullPointerException.
	 */
	public void setParameter(String name, double p) {
		
		if (name.equals(DiffusionParameter.k.getLabel())) this.k = p; else
			if (name.equals("Smean")) this.Smean = p;
		
		return;
	}

	/**
	 * Choosing the random-walk formula when k == 0 also keeps the r/k and 2k divisions in the
	 * mean-reverting formulas from running with a zero divisor.
	 */
	@Override
	public double getDerivativePrice() {

		// Without mean reversion (k = 0) the price follows the lognormal random walk
		// (Black-Scholes); otherwise the mean-reverting normal model dS = k (Smean - S) dt + sigma dW.
		return k == 0 ? getDerivativePriceRWL() : getDerivativePriceMRN();
	}
	
	@Override
	public DerivativeType getType() {
		
		return this.type; 
	}

	protected abstract double getDerivativePriceRWL();
	protected abstract double getDerivativePriceMRL();
	protected abstract double getDerivativePriceMRN();
}
