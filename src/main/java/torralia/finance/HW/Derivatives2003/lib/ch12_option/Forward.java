/*
 * Values a forward contract on the shared state in Derivative: the payoff is S-K, and the price is
 * the spot less the discounted strike, or under mean reversion the discounted expected terminal
 * price less K. Its Greeks are constants, except rho, which depends on each rate point.
 */
package torralia.finance.HW.Derivatives2003.lib.ch12_option;

import java.util.ArrayList;
import java.util.List;

import torralia.finance.HW.Derivatives2003.iLib.ch01.Greeks;
import torralia.finance.HW.Derivatives2003.iLib.ch12_option.DerivativeType;

public class Forward extends Derivative {

	public Forward() {
		
		super.type = DerivativeType.FORWARD;
	}
	
	public double getPayoff() {
		
		return this.S-this.K;
	}
	
	@Override
	protected double getDerivativePriceRWL() {
		
		return this.S - this.K*Math.exp(-r*T);
	}

	@Override
	protected double getDerivativePriceMRL() {
		
		return 0;
	}
	
	protected double getDerivativePriceMRN() {
		
		double q = Math.exp(-k*T);
		// The mean of the terminal price under the normal mean-reverting model, as in the option
		// classes.
		double a = S*q + (Smean + r/k)*(1-q);		
		
		return Math.exp(-r*T)*(a-K);
	}

	@Override
	public List<Double> getGreek(Greeks greek, List<Double> x) {
		
		List<Double> vx = new ArrayList<>();
		
		for(Double xi: x) {
			switch (greek) {
				case DELTA:
					vx.add(1.0);
					break;
				case GAMMA:
					vx.add(0.0);
					break;
				case VEGA:
					vx.add(0.0);
					break;
				case RHO:
					// Each xi is used as the rate without changing r. Example: K=100, T=1 and xi=0
					// give 100.
					vx.add(K * T * Math.exp(-xi * T));
					break;
				default:
					vx.add(Double.NaN);
					break;
			}
		}
		
		return vx;
	}

}
