/*
 * Prices call and put options with the Black-Scholes closed form: strike and maturity come from
 * the option, and spot S0, risk-free rate and volatility come from the caller. The normal
 * distribution must be injected with setDistributionNormal before either price is requested.
 */
package torralia.finance.IFRS9.geq.lib.models.blackscholes;

import torralia.finance.IFRS9.geq.iLib.models.blackscholes.IBlackScholesModel;
import torralia.finance.IFRS9.geq.iLib.models.derivative.option.asset.ICallOption;
import torralia.finance.IFRS9.geq.iLib.models.derivative.option.asset.IPutOption;

import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;

public class BlackScholesModel implements IBlackScholesModel {

	private IDistributionNormalR1 N;	//Normal (Gaussian) distribution
	
	@Override
	public void setDistributionNormal(IDistributionNormalR1 N) {
		this.N = N;
	}
	
	@Override
	public double getCallOptionPrice(
			ICallOption option,
			double S0,
			double rf,
			double sigma
			) {
		
		double K = option.getStrikePrice();
		double T = option.getMaturity();
		
		double d1, d2;	//Gaussian risks
		
		// Maturity and sigma must be positive, since either being zero makes the denominator zero.
		// With S0 = K = 100, rf = 0, sigma = 0.2 and T = 1: d1 = 0.02 / 0.2 = 0.1 and d2 = -0.1.
		d1 = (Math.log(S0/K) + T * (rf + (sigma * sigma / 2.0)))
				/ (sigma * Math.sqrt(T));
		d2 = d1 - sigma * Math.sqrt(T);
		
		double C;	//call option price
		C = S0 * N.cdf(d1) - Math.exp(-rf * T) * K * N.cdf(d2);
		
		return C;
	}
	
	@Override
	public double getPutOptionPrice(
			IPutOption option,
			double S0,
			double rf,
			double sigma
			) {
		
		double K = option.getStrikePrice();
		double T = option.getMaturity();
		
		double d1, d2;	//Gaussian risks
		
		d1 = (Math.log(S0/K) + T * (rf + (sigma * sigma / 2.0)))
				/ (sigma * Math.sqrt(T));
		d2 = d1 - sigma * Math.sqrt(T);
		
		double P;	//put option price
		// In the call's example, with rf = 0 and S0 = K, the put equals the call, about 7.97.
		P = Math.exp(-rf*T) * K * N.cdf(-d2) - S0 * N.cdf(-d1);
				
		return P;
	}
}
