/*
 * Prices a European put with the same three models and the same d1/d2 caching as the call, reading
 * S, K, r, sigma, T, k and Smean from Derivative. getDerivativePrice chooses Black-Scholes or the
 * normal mean-reverting formula. getGreek sweeps S, sigma or r across the given points,
 * recomputing d1 and d2 for each, then restores the saved inputs.
 */
package torralia.finance.HW.Derivatives2003.lib.ch12_option;

import java.util.ArrayList;
import java.util.List;

import torralia.finance.HW.Derivatives2003.iLib.ch01.Greeks;
import torralia.finance.HW.Derivatives2003.iLib.ch12_option.DerivativeType;

public class Put extends Derivative {
	private double d1;
	private double d2;
	
	public Put() {
		
		this.type = DerivativeType.PUT;
	}
	
	public double getPayoff() {
		
		// Intrinsic value at expiry, for example K=100 and S=90 give 10.
		return Math.max(K-S,0);
	}
	
	@Override
	protected double getDerivativePriceRWL() {
		
		setD1D2Values();
		// The put side of Black-Scholes evaluates N at -d2 and -d1, so with d1=0.1 and d2=-0.1 it
		// uses N(0.1) on the strike term and N(-0.1) on the spot term.
		return K * Math.exp(-r*T) * N.cdf(-d2) - S * N.cdf(-d1);
	}

	@Override
	protected double getDerivativePriceMRL() {
		
		double alpha= Math.log(Smean) + r/k - 0.5*sigma*sigma/k;
		double q = Math.exp(-k*T);
		double mux = Math.log(S)*q +(alpha)*(1-q);
		double sigmax = Math.sqrt(sigma*sigma/(2*k)*(1-q*q));
		double A1 = this.N.cdf((Math.log(K)-mux)/sigmax);
		double A2 = this.N.cdf((Math.log(K)-mux)/sigmax - sigmax);
		// A1 and A2 are probabilities that the terminal price ends below K, so the put weights the
		// strike and the expected price by them directly instead of by their complements.
		double P = Math.exp(-r*T)*(K*A1 - Math.exp(mux+sigmax*sigmax/2)*A2); //V(S,t)

		return P;
	}

	protected double getDerivativePriceMRN() {
		
		double q = Math.exp(-k*T);
		double a = S*q + (Smean + r/k)*(1-q);
		double b = sigma * Math.sqrt((1-q*q)/(2*k));
		double c = (K-a)/b;
		// Prints the normal-model mean, spread and standardised strike to standard output on every
		// call.
		System.out.println(a+"; "+b+"; "+ c);
		// The normal-model put value is (K-a)N(c) + b n(c), discounted at r over T.
		return Math.exp(-r*T)*( (K-a)*N.cdf(c) + b * N.pdf(c));
	}
	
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
					double Dd1 = 1/(sigma*this.S*Math.sqrt(T));
					// For a standard normal, the density at -d1 equals the density at d1, so this
					// uses the same S-derivative Dd1 as the call.
					vx.add(-N.cdf((Double) (-d1)) + this.S * N.pdf(-d1) * Dd1 - K*Math.exp(-r*T)*N.pdf(-d2)*Dd1);
					break;
				case GAMMA:
					
					this.S = xi;
					setD1D2Values();
					double Dd2 = 1/(sigma*this.S*Math.sqrt(T));
					vx.add(N.pdf(-d1) * Dd2 * (1 - this.S * d1 * Dd2) + K*Math.exp(-r*T)*(d2*Dd2 + 1/this.S)*N.pdf(-d2)*Dd2);
					break;
				case VEGA:
					
					this.sigma = xi;
					setD1D2Values();
					double Dd3 = this.sigma * Math.sqrt(T) - Math.log(this.S/K)/(this.sigma * this.sigma * Math.sqrt(this.T));
					vx.add(this.S * N.pdf(-d1) * Dd3 - K*Math.exp(-this.r*this.T)*N.pdf(-d2)*(Dd3-Math.sqrt(this.T)));
					break;
				case RHO:
					
					this.r = xi;
					setD1D2Values();
					// Both d1 and d2 change with r at the rate sqrt(T)/sigma, and the
					// discounted-strike term enters with a minus sign for a put.
					vx.add(S*N.pdf(-d1)*Math.sqrt(this.T)/this.sigma - K*this.T*Math.exp(-this.r*this.T)*N.cdf((Double) (-d2)) - K*Math.exp(-this.r*this.T)*N.pdf(-d2)*Math.sqrt(this.T)/this.sigma);
					break;
				default:
					vx.add(Double.NaN);
				    break;
			}
		}
		
		// This restores r, sigma and S. d1 and d2 keep the values computed for the last point.
		setParameters(r0,sigma0,S0,K,T,this.dt);
		return vx;
	}
	
	private void setD1D2Values() {
		
		// Reads S, K, r, sigma and T as they stand, so it must be called after any of them changes
		// and before N is evaluated.
		this.d1 = (Math.log(S/K) + (r + sigma*sigma/2)*T)/(sigma*Math.sqrt(T));
		this.d2 = d1 - sigma * Math.sqrt(T);
	}

}
