/*
 * Supplies shared machinery for one-dimensional distributions. It has a per-instance uniform
 * generator whose four seed fields advance on every draw, and a gamma sampler built on that
 * generator. It also samples by default by feeding uniform draws into the subclass quantile, and
 * weights a point in a list of points. Each instance starts from the same fixed seeds, so two new
 * instances produce the same sequence of draws.
 */
package dalnero.lib.stats.distribution.R1.standard.p1;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;

/**
 * 
 * Abstract class for R1 distributions, 
 * containing methods for the generation of random numbers.
 * 
 *
 */
public abstract class DistributionR1 implements IDistributionR1 {

	/**
	 * Weights the density at point i by half the distance between its neighbours, and at either
	 * end the point itself stands in for the missing neighbour; e.g. [0, 1, 3]: i = 1 gives pdf(1)
	 * * 1.5 and i = 0 gives pdf(0) * 0.5, while a one-element list gives weight 0.
	 */
	@Override
	public Double pdf(final List<Double> vector, final int i) {
		
		final int z = vector.size();
		final Double b = vector.get(i);
		final Double a = (i == 0) ? b : vector.get(i-1);
		final Double c = (i == z-1) ? b : vector.get(i+1);
		
		final Double pdf =  this.pdf(b);
		
		final Double F = (c - a)/2.0;
		
		return pdf*F;
		
	}
	
	/**
	 * Inverse-transform sampling: one uniform draw is passed through the subclass quantile.
	 */
	@Override
	public Double next() {
		
		return quantile(nextRectangular());
		
	}
	
	@Override
	public List<Double> next(final int n) {
		
		final List<Double> vector = new ArrayList<Double>();

		// Each element advances the generator state; n of zero or less gives an empty list.
		for (int i = 0; i < n; i++) {
			final Double r = next();
			vector.add(r);
		}
		
		return vector;
		
	}
	
	/**
	 * Generates a gamma deviate with shape a and scale b.
	 */
	protected double nextGamma(final double a, final double b) {
		
		// A non-positive shape or scale gives NaN, and shape 1 reduces to an exponential draw,
		// -log(U) times the scale.
		if ((a <= 0.0) || (b <= 0.0))
			return Double.NaN;
		
			if(a == 1.0) return -Math.log(nextRectangular()) * b;
			
		   	if(a < 1.0)
		   	{
		      // For shape below 1, draws U^(1/a) and V^(1/(1-a)) and accepts when their sum is at
		      // most 1, then scales an exponential draw by u/(u+v); after the loop, NaN is
		      // returned whenever the counter has reached 800.
		      double p = 1.0 / a;
		      double q = 1.0/(1.0 - a);
		      boolean mybool = true;
		      double y = 0.0;
		      int i = 1;
		      while((i < 800) && (mybool))
		      {
			      	double  u = Math.pow(nextRectangular(), p);
			      	double  v = Math.pow(nextRectangular(), q);
					if(u+v <= 1.0) 
					{
						double e = -Math.log(nextRectangular());
						y = (e*u)/(u+v);
						mybool = false;
					}
					i ++;
		      }
		      
		     if (i >= 800)
		    	 return Double.NaN;
		     
		     return y * b;
		      
		   }
		   else
		   {
			   // For shape above 1, rejection sampling uses the candidate (a - 1) + alpha built
			   // from two uniforms and skips candidates not above 0; the polynomial test runs
			   // first, so the logarithm is only taken when that test fails.
			   double a1 = a - 1.0;
			   double bh = 3 * a - 0.75;
			   double x = 0.0;
			   boolean mybool = true;
			   int i = 1;
			   while((i <= 800) && (mybool))
			   {
				   double u1 = nextRectangular();
				   double u2 = nextRectangular();
				   double w = u1*(1 - u1);
	    		   double alpha = Math.sqrt(bh/w) * (u1 - 0.5);
	    		   double beta  = (a1 + alpha);
	    		   if(beta > 0)
	    		   {
	    			   double gama = 64 * w*w*w*u2*u2;
	    			   if((gama <= 1 - ((2*alpha*alpha)/beta)) || 
	    					   (Math.log(gama) <= 2 * (a1 * Math.log(beta / a1) - alpha)))
	    			   {
	    				   double z = beta;
	    				   mybool = false;
	    				   x = z;
	    			   }
	    		   }
	    		   i++;
			   }
			   
			   if (i >= 800)
		    	 return Double.NaN;
			   
			   return x * b;
		   }
	}
	
	/**
	 * Computes a uniform random number
	 */
	protected double nextRectangular() {
			
		 // Combines four generators, each advancing its own seed field: a linear congruential step
		 // on seed1, three xor-shift steps on seed2, and, on seed3 and seed4, multiplying the low
		 // 16 bits by a constant and adding the high part.
		 long a,b,c,d,t;
		 int tmp3,tmp4;

		 a = 69069;
		 b = 1234567;
		 c = 13;
		 d = 17;
		 t = 5;

		 seed1 = a*seed1+b;
		 seed2 = seed2^(seed2 << c);
		 seed2 = seed2^(seed2 >> d);
		 seed2 = seed2^(seed2 << t);

		 a = 65184;
		 b = 63663;

		 tmp3 = (int)(seed3 & 65535);
		 tmp4 = (int)(seed3 >> 16);

		 seed3 = a*tmp3+tmp4;

		 tmp3 = (int)(seed4 & 65535);
		 tmp4 = (int)(seed4 >> 16);

		 seed4 = b*tmp3+tmp4;
		 long k = (seed1+seed2+seed3+(seed4 << 16));
		 // The low 32 bits of the sum divided by 2^32 give a value in [0, 1); 0 is possible and 1
		 // is not.
		 k = k & (0x00000000FFFFFFFFL);
		 double tmp5 = (double)k;
		 double tmp6 = (1.0+(double)0xffffffffL);
		 return ((tmp5/tmp6));

				 
	}

	private long	seed1 = 123456789;
	private long	seed2 = 521288629;
	private long	seed3 = 362436069;
	private long	seed4 = 2262615;
	
	protected double 	R1 = 0.0;
	protected double 	R2 = 0.0;
	protected double 	S = 5;	
	
}
