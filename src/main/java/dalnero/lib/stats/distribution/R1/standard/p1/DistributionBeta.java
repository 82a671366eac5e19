/*
 * Computes a beta distribution on [0,1] with shapes alpha and beta: the pdf in log space, the cdf
 * through FunctionR1Special.incBeta, the quantile by a Newton iteration over this object's own cdf
 * and pdf, and samples from two inherited gamma draws. Each evaluation rechecks the parameters, so
 * NaN or non-positive shapes give NaN rather than an exception.
 */
package dalnero.lib.stats.distribution.R1.standard.p1;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionBeta;

import dalnero.iLib.math.calculus.function.FunctionR1Special;

public class DistributionBeta
	extends DistributionR1
	implements IDistributionBeta {
	
	private double alpha, beta;
	
	/**
	 * Leaves alpha and beta at 0.0, so every evaluation returns NaN until both are set positive.
	 */
	public DistributionBeta() {
		super();
	}

	public DistributionBeta(double alpha, double beta) {
		super();
		this.alpha = alpha;
		this.beta = beta;
	}

	@Override
	public void setParameter(PdfParamName paramName, Double paramValue) {
		switch (paramName) {
		case ALPHA:
			this.alpha = paramValue;
			break;
		case BETA:
			this.beta = paramValue;
			break;
		default:
			break;
		}
	}

	@Override
	public Double getParameter(PdfParamName paramName) {
		switch (paramName) {
		case ALPHA:
			return this.alpha;
		case BETA:
			return this.beta;
		default:
			break;
		}
		
		return Double.NaN;
	}

	@Override
	public Map<PdfParamName, Double> getParameters() {
		Map<PdfParamName, Double> params = new LinkedHashMap<PdfParamName, Double>();
		
		params.put(PdfParamName.ALPHA, this.alpha);
		params.put(PdfParamName.BETA, this.beta);
		
		return params;
	}

	@Override
	public int getParameterCount() {
		return 2;
	}
	
	/* p1 abstract members */

	@Override
	public Double quantile(Double p) {
		if (Double.isNaN(p) || Double.isNaN(this.alpha) || Double.isNaN(this.beta)) {
			return Double.NaN;
		}
		else
			if (p == 0.0) {
				return 0.0;
			}
		else
			if (p == 1.0) {
				return 1.0;
			}
		else
			if (p < 0.0 || p > 1.0) {
				return Double.NaN;
			}
		else
			if (this.alpha <= 0.0 || this.beta <= 0.0) {
				return Double.NaN;
			}
		else
			if (this.alpha == 1.0 && this.beta == 1.0) {
				return p;
			}
		else {
			// Newton starts at the mean alpha/(alpha+beta), for example 0.4 for alpha 2 and beta
			// 3, nudged off the endpoints where the density is 0.
			double xx = this.alpha / (this.alpha + this.beta);
			
			if (xx == 0.0) {
				xx = 0.0000000000001;
			}
			if (xx == 1.0) {
				xx = 0.9999999999999;
			}
			
			double tol = 0.0000000000001;
			double dl1 = 1.0e0;
			int i = 0;
			
			do {
				i += 1;
				double xold = xx;
				dl1 = (cdf(xx) - p) / pdf(xx);
				
				// An overshoot is damped: below 0 the new point is xold/10 (0.4 becomes 0.04), and
				// above 1 it closes a tenth of the gap to 1 (0.9 becomes 0.99), so the iterate
				// stays inside (0,1).
				xx = xold - dl1;
				if (xx < 0.0) {
					xx = xold / 10.0;
				}
				if (xx > 1.0) {
					xx = 1.0 - (1.0 - xold) / 10.0;
				}
			} while(Math.abs(dl1) > tol * Math.abs(xx) && Math.abs(dl1) > tol && i < 800);
			
			// The loop ends once the step is within tol, either absolutely or relative to xx;
			// using all 800 passes counts as failing to converge.
			if (i >= 800) {
				 return Double.NaN;
			}
			else {
				return xx;
			}
		}
	}

	@Override
	public Double cdf(Double x) {
		if (Double.isNaN(x) || Double.isNaN(this.alpha) || Double.isNaN(this.beta)) {
			return Double.NaN;
		}
		else if (this.alpha <= 0.0 || this.beta <= 0.0) {
			return Double.NaN;
		}
		else if (x <= 0.0) {
			return 0.0;
		}
		else if (x >= 1.0) {
			return 1.0;
		}
		else if (this.alpha == 1.0 && this.beta == 1.0) {
			return x;
		}
		else {
			return FunctionR1Special.incBeta(this.alpha, this.beta, x);
		}
	}

	@Override
	public Double pdf(Double x) {
		if (Double.isNaN(x) || Double.isNaN(this.alpha) || Double.isNaN(this.beta)) {
			return Double.NaN;
		}
		else if (this.alpha <= 0.0 || this.beta <= 0.0) {
			return Double.NaN;
		}
		else if (x <= 0.0 || x >= 1.0) {
			return 0.0;
		}
		else if (this.alpha == 1.0 && this.beta == 1.0) {
			return 1.0;
		}
		else {
			// ln pdf = (alpha-1)ln x + (beta-1)ln(1-x) - lnBeta, which keeps large shapes from
			// overflowing; alpha = beta = 2 at x = 0.5 gives 0.25 * 6 = 1.5.
			double pdf = (this.alpha - 1.0) * Math.log(x) + 
					(this.beta - 1.0) * Math.log(1.0 - x) -
					FunctionR1Special.lnBeta(this.alpha, this.beta);
			
			return Math.exp(pdf);
		}
	}

	@Override
	public Double next() {
		if (this.alpha <= 0.0 || this.beta <= 0.0) {
			return Double.NaN;
		}
		else {
			// The ratio x/(x+y), with x and y drawn by nextGamma at shapes alpha and beta and
			// scale 1, follows the gamma-ratio construction of a beta variate.
			double x = nextGamma(this.alpha, 1.0);
			
			return x / (x + nextGamma(this.beta, 1.0));
		}
	}

}
