/*
 * Models a Poisson distribution whose one rate parameter, lambda, sits in a single field that
 * every method reads. The density uses the log-gamma function, so it also gives values between
 * whole counts. The distribution function and the quantile instead sum terms over whole counts.
 * Sampling for lambda up to 50 walks the cumulative probabilities against one uniform draw from
 * the inherited generator, and above 50 floors a normal draw.
 */
package dalnero.lib.stats.distribution.R1.standard.p1;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionPoisson;

import dalnero.iLib.math.calculus.function.FunctionR1Special;

public class DistributionPoisson extends DistributionR1 implements IDistributionPoisson {
	
	@Override
	public void setParameter(final PdfParamName paramName, final Double paramValue) {
		
		// Only LAMBDA is stored; any other parameter name is ignored without error.
		switch (paramName) {
			case LAMBDA:
				lambda = paramValue;
				break;	
			default:
				break;
		}
		
		return;
		
	}
	
	@Override
	public Double getParameter(final PdfParamName paramName) {

		switch (paramName) {
			case LAMBDA:
				return lambda;
			default:
				return Double.NaN;
		}
		 
	}

	@Override
	public Map<PdfParamName, Double> getParameters() {
		
		// A new map is built on each call, so changing it does not touch the field.
		final Map<PdfParamName, Double> params = new LinkedHashMap<>();
		
		params.put(PdfParamName.LAMBDA, this.lambda);
		
		return params;
		
	}
	
	@Override
	public int getParameterCount() {
		
		return 1;
		
	}
	
	public DistributionPoisson(final double lambda) {
		
		this.lambda = lambda;
		
	}
	
	@Override
	public Double quantile(final Double p) {
		
		if ((Double.isNaN(p)) || (Double.isNaN(this.lambda)))
			return Double.NaN;
		
		if ((p < 0) || (p > 1) || (this.lambda <= 0))
			return Double.NaN;
		
        if (p == 0.0)
        	return 0.0;
        
        if (p == 1.0)
        	return Double.POSITIVE_INFINITY;

		// Starts from P(0) = exp(-lambda) and adds P(i) until the total exceeds p, returning the
		// first such count; e.g. lambda = 1, p = 0.5: 0.368 does not exceed 0.5, so i becomes 1,
		// and 0.736 does, so the result is 1.
		double i = 0.0;
        double pk = Math.exp(-this.lambda);
        
        while ((p >= pk) && (i < 30000)) {
        	i++;
        	pk += pdf(i);
        }
        
        // Hitting the step cap means the total never passed p, and this yields NaN.
        if (i >= 30000)
        	return Double.NaN;
        
        return i;
        
   }

	@Override
	public Double cdf(final Double X) {
		
		if ((Double.isNaN(X)) || (Double.isNaN(this.lambda)))
			return Double.NaN;
		
		if (this.lambda <= 0)
			return Double.NaN;
		
		if (X < 0)
			return 0.0;
		
        // Sums lambda^j/j! for j from 0 up to the largest whole j not above X, each term made from
        // the previous one times lambda/j, then scales by exp(-lambda); e.g. lambda = 2, X = 1.5:
        // (1 + 2) * 0.135 = 0.406.
        double sum = 1.0;
        double t = 1.0;
        
        for (double j = 1.0; j <= X; j++) {
        	t *= this.lambda/j;
        	sum += t;
        }
        
        sum *= Math.exp(-this.lambda);
        // Clamps rounding overshoot so the result never exceeds 1.
        if (sum > 1.0) sum = 1.0;
        
        return sum;
        
	}

	@Override
	public Double pdf(final Double X) {
		
		if ((Double.isNaN(X)) || (Double.isNaN(this.lambda)))
			return Double.NaN;
			
		if (this.lambda <= 0)
			return Double.NaN;
		
        // The log form of lambda^X e^-lambda / X! avoids forming the power and the factorial
        // directly.
        return Math.exp(- this.lambda + X*Math.log(this.lambda) - FunctionR1Special.lnGamma(X+1.0));
 		
	}

	@Override
	public Double next() {
		
		if (this.lambda <= 0)
			return Double.NaN;
			
		// Small lambda: use cumulative distribution method.
	    // Only use approximation if huge lambda (> 50)
		if (this.lambda <= 50.0) {
		  
			double t, i, pk, l;
			  
			t = 0;
			i = 0;
			pk = 0;
			
			// Since i is incremented after each added term, the first count whose cumulative total
			// exceeds the uniform draw is i - 1.
			l = nextRectangular();
			int j = 0;
			
			do {
				
				t += Math.exp(-this.lambda + i*Math.log(this.lambda) - FunctionR1Special.lnGamma(i+1.0));
				i++;
				pk = t;
				j++;
			
			} while ((pk <= l) && (j < 800));
			  
			if (j >= 800)
				return Double.NaN;
			  
			return i - 1;
		  
		} else {
			
			DistributionNormalR1 N;
			// Above 50, a normal built from lambda and its square root is sampled, floored to a
			// whole count and clamped at 0.
			N = new DistributionNormalR1(lambda, Math.sqrt(lambda));
			return Math.max(Math.floor(N.next()), 0.0);
			
		}
		
	}
	
	private double lambda;
	
}
