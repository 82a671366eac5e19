/*
 * Prices a European call from the market and contract state held in Derivative, and computes its
 * sensitivities. Black-Scholes is used when there is no mean reversion, and closed forms for a
 * normally or lognormally distributed terminal price are used under mean reversion. d1 and d2 are
 * shared between pricing and the Greeks, so setD1D2Values must run after any change to S, r or
 * sigma. getGreek moves one input across a list of points and then puts the inputs back.
 */
package torralia.finance.HW.Derivatives2003.lib.ch12_option;

import java.util.ArrayList;
import java.util.List;

import torralia.finance.HW.Derivatives2003.iLib.ch01.Greeks;
import torralia.finance.HW.Derivatives2003.iLib.ch12_option.DerivativeType;

public class Call extends Derivative {
	/**
	 * Cached Black-Scholes terms, valid only for the inputs in place when setD1D2Values last ran.
	 */
	private double d1;
	private double d2;
	
	public Call() {
		
		super.type = DerivativeType.CALL;
	}
	
	/**
	 * Intrinsic value at expiry, for example S=105 and K=100 give 5, and S=95 gives 0.
	 */
	public double getPayoff() {
		
		return Math.max(S-K,0);
	}
	
	@Override
	protected double getDerivativePriceRWL() {
		
		setD1D2Values();
		return S * N.cdf(d1) - K * Math.exp(-r*T) * N.cdf(d2);
	}

	@Override
	protected double getDerivativePriceMRL() {

		// mux and sigmax are the mean and standard deviation of ln S at T, A1 is the chance that
		// ln S ends below ln K, and the price is the discounted expectation of S minus K above the
		// strike.
		double alpha= Math.log(Smean) + r/k - 0.5*sigma*sigma/k;
		double q = Math.exp(-k*T);
		double mux = Math.log(S)*q +(alpha)*(1-q);
		double sigmax = Math.sqrt(sigma*sigma/(2*k)*(1-q*q));
		double A1 = this.N.cdf((Math.log(K)-mux)/sigmax);
		double A2 = this.N.cdf((Math.log(K)-mux)/sigmax - sigmax);
		double C = Math.exp(-r*T)*(-K*(1-A1) + Math.exp(mux+sigmax*sigmax/2)*(1-A2)); //V(S,t)
		
		return C;

	}

	protected double getDerivativePriceMRN() {

		
		double q = Math.exp(-k*T);
		// a and b are the mean and standard deviation of the normal terminal price, and c is the
		// strike in standard units, giving the normal-model call value (a-K)(1-N(c)) + b n(c).
		double a = S*q + (Smean + r/k)*(1-q);
		double b = sigma * Math.sqrt((1-q*q)/(2*k));
		double c = (K-a)/b;
		
		return Math.exp(-r*T)*( (a-K)*(1-N.cdf(c)) + b * N.pdf(c));
	}
	
	/**
	 * Returns one value per point of x, in order. Points that are not one of the four handled
	 * Greeks give NaN, and an empty x gives an empty list.
	 */
	public List<Double> getGreek(Greeks greek, List<Double> x) {
		
		List<Double> vx = new ArrayList<>();
		// Saved first because the loop overwrites S, sigma or r on every point.
		double S0 = this.S;
		double r0 = this.r;
		double sigma0 = this.sigma;
		for (Double xi: x) {
			switch (greek) {
				case DELTA:
					
					this.S = xi;
					setD1D2Values();
					// d1 and d2 differ only by sigma*sqrt(T), so both have this same derivative in
					// S.
					double Dd1 = 1/(sigma*this.S*Math.sqrt(T));
					vx.add(N.cdf((Double) d1) + this.S * N.pdf(d1) * Dd1 - K*Math.exp(-r*T)*N.pdf(d2)*Dd1);
					break;
				case GAMMA:
					
					this.S = xi;
					setD1D2Values();
					double Dd2 = 1/(sigma*this.S*Math.sqrt(T));
					vx.add(N.pdf(d1) * Dd2 * (1 - this.S * d1 * Dd2) + K*Math.exp(-r*T)*(d2*Dd2 + 1/this.S)*N.pdf(d2)*Dd2);
					break;
				case VEGA:
					
					this.sigma = xi;
					setD1D2Values();
					double Dd3 = this.sigma * Math.sqrt(T) - Math.log(this.S/K)/(this.sigma * this.sigma * Math.sqrt(this.T));
					// d2 = d1 - sigma*sqrt(T), so the d2 term uses Dd3 minus sqrt(T).
					vx.add(this.S * N.pdf(d1) * Dd3 - K*Math.exp(-this.r*this.T)*N.pdf(d2)*(Dd3-Math.sqrt(this.T)));
					break;
				case RHO:
					
					this.r = xi;
					setD1D2Values();
					// Both d1 and d2 change with r at the rate sqrt(T)/sigma, which gives the two
					// chain-rule terms around the discount term.
					vx.add(S*N.pdf(d1)*Math.sqrt(this.T)/this.sigma + K*this.T*Math.exp(-this.r*this.T)*N.cdf((Double) d2) - K*Math.exp(-this.r*this.T)*N.pdf(d2)*Math.sqrt(this.T)/this.sigma);
					break;
				default:
					vx.add(Double.NaN);
				    break;
			}
		}
		
		// This restores r, sigma and S and rewrites K, T and dt unchanged. d1 and d2 keep the
		// values computed for the last point.
		setParameters(r0,sigma0,S0,K,T,this.dt);
		return vx;
	}
	
	private void setD1D2Values() {
		
		// Example: S=K=100, r=0, sigma=0.2 and T=1 give d1=0.1 and d2=-0.1. If sigma or T is zero,
		// the denominator is zero and d1 becomes infinite or NaN.
		this.d1 = (Math.log(S/K) + (r + sigma*sigma/2)*T)/(sigma*Math.sqrt(T));
		this.d2 = d1 - sigma * Math.sqrt(T);
	}

}
