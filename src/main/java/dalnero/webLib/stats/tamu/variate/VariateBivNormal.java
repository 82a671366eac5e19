package dalnero.webLib.stats.tamu.variate;

/**
 * The bivariate normal distribution.
 * <p> 
 * Methods for the bivariate normal distribution:
 * <ul>
 * <li>cumulative distribution function
 * <li>probability density function
 * </ul>
 * 
 */
public class VariateBivNormal {
	
   /**
    * Constant for precalculation: sqrt(2*pi)
    */
   private static final double SQR2PI = 2.5066282746310007;

   /**
    * Large constant, 1e30
    */
   private static final double D1E30 = 1.0e30;

   /**
    * Lower bound
    */
   private static final double LBOUND = -8.;

   /**
    * Upper bound 
    */
   private static final double UBOUND = 8.;

   /**
    * Series convergence precision
    */
   private static final double BIVEPS = 1.e-14;

   /**
    * Upper limit on the minimum number of series terms.
    */
   private static final int IMINMAX = 100;

   /**
    * Maximum number of iterations.
    */
   private static final int MAXITER = 10000;

	/**
	 * The cumulative probability distribution of the standard bivariate normal distribution.
	 * <p> 
	 * Call the static method: VariateBivNormal.cdf(x, y, rho)
	 *
	 * @param x 		The value of x, the standard normal variable.
	 * @param y 		The value of y, another standard normal variable.
	 * @param rho 		The value of the correlation between x and y.
	 * @return 		The cumulative probability, P(x, y).
	 */
	public static double cdf(double x, double y, double rho) {
		
		double cdf = Double.NaN;
      // A NaN input is caught here before any bound check, since comparisons with NaN are false.
      if ((Double.isNaN(x)) || (Double.isNaN(y)) || (Double.isNaN(rho))) return cdf;
      if ((rho < -1.) || (rho > 1.)) return cdf;
      // Below -8 either marginal probability is negligible, so the joint value is taken as 0.
      if ((x < LBOUND) || (y < LBOUND)) return 0.;
      // With one variable above 8 its marginal is about 1, and with rho = 1 the two are identical,
      // so both cases reduce to the univariate cdf of the smaller.
      if ((x > UBOUND) || (y > UBOUND) || rho == 1.) return VariateNormal.cdf(Math.min(x, y));
      double q = Math.sqrt(1. - rho*rho);
      // rho = -1 would make q zero and the divisions below infinite, so it is handled in closed
      // form.
      if (rho == -1.) {
         // With y = -x the joint event needs -y <= x, empty when x + y <= 0; otherwise the
         // probability is Phi(x) + Phi(y) - 1.
         if (x + y <= 0.) return 0.;
         return VariateNormal.cdf(x) + VariateNormal.cdf(y) - 1;
      } else {
         double h = vhk(x, (y - rho*x)/q);
         double k = vhk(y, (x - rho*y)/q);
         // vhk yields NaN when its series fails to converge, and that NaN is returned.
         if ((Double.isNaN(h)) || (Double.isNaN(k))) return cdf;
         cdf = h + k + 0.5*(VariateNormal.cdf(x) + VariateNormal.cdf(y))
               - Math.acos(rho)/(2*Math.PI); 
      }
		
		return cdf;
		
	}

	/**
	 * The cumulative probability distribution of the bivariate normal distribution.
	 * <p> 
	 * Call the static method: VariateBivNormal.cdf(x, y, mx, my, sx, sy, rho)
	 *
	 * @param x 		The value of x, the normal variable.
	 * @param y 		The value of y, another normal variable.
	 * @param mx 		The mean or location parameter of the distribution of x.
	 * @param my 		The mean or location parameter of the distribution of y.
	 * @param sx 		The standard deviation or shape parameter of the distribution of x.
	 * @param sy 		The standard deviation or shape parameter of the distribution of y.
	 * @param rho 		The value of the correlation between x and y.
	 * @return 		The cumulative probability, P(x, y).
	 */
	public static double cdf(double x, double y, 
			double mx, double my, double sx, double sy, double rho) {
		
		double cdf = Double.NaN;
      if ((Double.isNaN(x)) || (Double.isNaN(y)) || (Double.isNaN(mx)) || 
      		(Double.isNaN(sx)) || (Double.isNaN(sy)) || (Double.isNaN(rho))) {
       	return cdf;
      }
      if ((rho < -1.) || (rho > 1.)) return cdf;
      if ((sx <= 0.) || (sy <= 0.)) return cdf;
      
      // Standardizing lets the standard cdf handle all shifts and scales.
      x = (x - mx)/sx;
      y = (y - my)/sy;
      
      cdf = cdf(x, y, rho);
		
		return cdf;
		
	}

	/**
	 * The probability density function of the standard bivariate normal distribution.
	 *
	 * @param x 		The value of x, the standard normal variable.
	 * @param y 		The value of y, another standard normal variable.
	 * @param rho 		The standard correlation between x and y true parameter.
	 * @return 		The probability density, p(x, y).
	 */
	public static double pdf(double x, double y, double rho) {
		
		double pdf = Double.NaN;
      if ((Double.isNaN(x)) || (Double.isNaN(y)) || (Double.isNaN(rho))) return pdf;
      // Unlike cdf, rho = -1 and rho = 1 return NaN because the density is singular there.
      if ((rho <= -1.) || (rho >= 1.)) return pdf;
       
      double q = 1. - rho*rho;
      pdf = Math.exp(-(x*x + y*y - 2*rho*x*y)/(2*q))/(2*Math.PI*Math.sqrt(q));      
		
		return pdf;
		
	}

	/**
	 * The probability density function of the bivariate normal distribution.
	 *
	 * @param x 		The value of x, the normal variable.
	 * @param y 		The value of y, another normal variable.
	 * @param mx 		The mean or location parameter of the distribution of x.
	 * @param my 		The mean or location parameter of the distribution of y.
	 * @param sx 		The standard deviation or shape parameter of the distribution of x.
	 * @param sy 		The standard deviation or shape parameter of the distribution of y.
	 * @param rho 		The correlation between x and y true parameter.
	 * @return 		The probability density, p(x, y).
	 */
	public static double pdf(double x, double y, 
			double mx, double my, double sx, double sy, double rho) {
		
		double pdf = Double.NaN;
      if ((Double.isNaN(x)) || (Double.isNaN(y)) || (Double.isNaN(mx)) || 
      		(Double.isNaN(sx)) || (Double.isNaN(sy)) || (Double.isNaN(rho))) {
       	return pdf;
      }
      if ((rho <= -1.) || (rho >= 1.)) return pdf;
      if ((sx <= 0.) || (sy <= 0.)) return pdf;
       
      double q = 1. - rho*rho;
      x = (x - mx)/sx;
      y = (y - my)/sy;
      // The extra sx*sy factor is the Jacobian of standardizing, so the density integrates to 1 in
      // the original units.
      pdf = Math.exp(-(x*x + y*y - 2*rho*x*y)/(2*q))/(2*Math.PI*sx*sy*Math.sqrt(q));      
		
		return pdf;
		
	}

	/**
	 * The auxilliary function vhk, which is used to evaluate the cumulative probability 
	 * 	of the standard bivariate normal distribution.
	 * 
	 * @param h	The value of the standard normal variable h.
	 * @param k	The value of the standard normal variable k.
	 * @return	The value of the auxilliary function vhk.
	 */
	private static double vhk(double h, double k) {
		
		// Near-zero arguments give a zero value, avoiding the division by h or k below.
		if ((Math.abs(h) < BIVEPS) || (Math.abs(k) < BIVEPS)) return 0.;
		boolean nonneg = true;
	   // When signs differ the result is computed for the absolute values and negated; both
	   // negative gives the same value as both positive.
	   if ((h < 0.) || (k < 0.)) {
	      if ((h > 0.) || (k > 0.)) { nonneg = false; }
	      h = Math.abs(h);
	      k = Math.abs(k);
	   }
	   double vhk = Double.NaN;
	   // The series is always called with its ratio at most 1 so vhlam's power terms r^(2i+1)
	   // shrink.
	   if (k <= h)  {
	   	vhk = vhlam(h, k/h);
	   } else {
	      vhk = vhlam(k, h/k);
	      // The case k > h is obtained from the swapped call using the product of the centred
	      // marginals.
	      vhk = (VariateNormal.cdf(h) - 0.5)*(VariateNormal.cdf(k) - 0.5) - vhk;
	   }
	   if (!nonneg) vhk = -vhk;
	   return vhk;
		
	}
	
	/**
	 * Series evaluation of the auxilliary function for h >= 0 and 0 <= r <= 1.
	 * Returns NaN if the series does not converge within MAXITER terms.
	 */
	private static double vhlam(double h, double r) {
		
      double r2 = r*r;
      double hk = 0.5*h*h;
      double eh = Math.exp(-hk);
      // The cast is guarded so a huge h cannot overflow int; either way imin is capped at 100.
      int imin = (8*hk >= Integer.MAX_VALUE) ? IMINMAX : (int) (8*hk);
      imin = Math.min(imin, IMINMAX);
      double vlam = (1. - eh)*r;
      double s = 1.;
      double w = 1.;
      double den = 1.;
      double sgn = 1.;
      for (int i = 1; i <= MAXITER; i++) {
      	// When exp underflows to 0, the partial sum s is left alone, which avoids growing w for
      	// large h.
      	if (eh > 0.) {
      		w *= hk/i;
       	s = s + w;
      	}
       	sgn = -sgn;
       	r = r*r2;
       	den = den + 2.;
       	double gks = sgn*(1.0 - eh*s)*r/den;
       	vlam = vlam + gks;
       	// A minimum number of terms, growing with h*h, is forced before accepting convergence; the
       	// bound is relative to the current sum.
       	if ((Math.abs(gks) < BIVEPS*vlam) && (i > imin)) return vlam/(2*Math.PI);
   	} 
      return Double.NaN;
	}
	
}
