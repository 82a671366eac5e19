package dalnero.webLib.stats.tamu.variate;

/**
 * The Cauchy distribution.
 * <p> 
 * Methods for the Cauchy distribution:
 * <ul>
 * <li>cumulative distribution function
 * <li>probability density function
 * <li>quantile function
 * <li>distribution mean
 * <li>distribution variance
 * <li>distribution skewness
 * <li>distribution kurtosis
 * </ul>
 * 
 */
public class VariateCauchy {
	
	/**
	 * The cumulative probability distribution of the standard Cauchy distribution.
	 * <p> 
	 * Call the static method VariateCauchy.cdf(x).
	 *
	 * @param x 		The value of the standard Cauchy variable.
	 * @return 		The cumulative standard Cauchy distribution function value.
	 * @see 		{@link #pdf(double) VariateCauchy.pdf(x)} 
	 */
	 public static double cdf(double x) {
	 	
		double cdf = Double.NaN;
      if (Double.isNaN(x)) return cdf;
      // Maps x = 0 to 0.5, x = 1 to 0.75 and x = -1 to 0.25.
      cdf = 0.5 + Math.atan(x)/Math.PI;
		
		return cdf;
		
	}

	/**
	 * The cumulative probability distribution of the Cauchy distribution.
	 * <p> 
	 * Call the static method VariateCauchy.cdf(x, a, b).
	 *
	 * @param x 		The value of the Cauchy variable.
	 * @param a 		The location parameter.
	 * @param b 		The scale parameter.
	 * @return 		The cumulative Cauchy distribution function value.
	 * @see 		{@link #pdf(double, double, double) VariateCauchy.pdf(x, a, b)} 
	 */
	 public static double cdf(double x, double a, double b) {
	 	
		double cdf = Double.NaN;
      if ((Double.isNaN(x)) || (Double.isNaN(a)) || (Double.isNaN(b))) return cdf;
      // A zero or negative scale is rejected before dividing by it.
      if (b <= 0.) return cdf;
      // Standardizing lets the same arctangent formula serve every location and scale.
      x = (x - a)/b;
      cdf = 0.5 + Math.atan(x)/Math.PI;
		
		return cdf;
		
	}

	/**
	 * Kurtosis of the standard Cauchy distribution, which is undefined.
	 * <p> 
	 * Call the static method VariateCauchy.kurtosis().
	 *
	 * @return 		The distribution kurtosis.
	 * @see 		{@link #variance() VariateCauchy.variance()} 
	 */
	 public static double kurtosis() {
		return Double.NaN;
	}
	
	/**
	 * Kurtosis of the Cauchy distribution, which is undefined.
	 * <p> 
	 * Call the static method VariateCauchy.kurtosis(location, scale).
	 * <p> 
	 * Implementation:
	 * <ul>
	 * <li>shift and scale do not affect the result.
	 * </ul>
	 *
	 * @param location 		The location parameter
	 * @param scale 		The scale or shape parameter
	 * @return 		The distribution kurtosis.
	 * @see 		{@link #variance(double, double) VariateCauchy.variance(location, scale)} 
	 */
	 public static double kurtosis(double location, double scale) {
	   // Kurtosis does not depend on the parameters, so their values, even NaN, are ignored.
	   return kurtosis();
	}
	
	/**
	 * Mean of the standard Cauchy distribution, which is undefined.
	 * <p> 
	 * Call the static method VariateCauchy.mean().
	 *
	 * @return 		The distribution mean.
	 * @see 		{@link #variance() VariateCauchy.variance()} 
	 */
	 public static double mean() {
		return Double.NaN;
	}
	
	/**
	 * Mean of the Cauchy distribution, which is undefined.
	 * <p> 
	 * Call the static method VariateCauchy.mean(location, scale).
	 *
	 * @param location 		The location parameter
	 * @param scale 		The scale or shape parameter
	 * @return 		The distribution mean.
	 * @see 		{@link #variance(double, double) VariateCauchy.variance(location, scale)} 
	 */
	 public static double mean(double location, double scale) {
	   // Parameters are ignored; the result is NaN for any input.
	   return mean();
	}
	
	/**
	 * The probability density function of the standard Cauchy distribution.
	 * <p> 
	 * Call the static method VariateCauchy.pdf(x).
	 *
	 * @param x 		The value of the standard Cauchy variable.
	 * @return 		The standard Cauchy probability density value.
	 * @see			{@link #cdf(double) VariateCauchy.cdf(x)} 
	 */
	 public static double pdf(double x) {
	 	
		double pdf = Double.NaN;
      if (Double.isNaN(x)) return pdf;
      pdf = 1./(Math.PI*(1 + x*x));
		
		return pdf;
		
	}

	/**
	 * The probability density function of the Cauchy distribution.
	 * <p> 
	 * Call the static method VariateCauchy.pdf(x, a, b).
	 *
	 * @param x 		The value of the Cauchy variable.
	 * @param a 		The location parameter.
	 * @param b 		The scale parameter.
	 * @return 		The Cauchy probability density value.
	 * @see 		{@link #cdf(double, double, double) VariateCauchy.cdf(x, a, b)} 
	 */
	 public static double pdf(double x, double a, double b) {
	 	
		double pdf = Double.NaN;
      if ((Double.isNaN(x)) || (Double.isNaN(a)) || (Double.isNaN(b)))  return pdf;
      if (b <= 0.) return pdf;
      x = (x - a)/b;
      // The 1/b factor keeps the density integrating to 1; for a = 0, b = 2, x = 0 it is 1/(2*pi).
      pdf = 1./(b*Math.PI*(1 + x*x));
		
		return pdf;
		
	}

	/**
	 * Quantile of the standard Cauchy distribution.
	 * <p> 
	 * Call the static method VariateCauchy.qnt(p).
	 * <p> 
	 * Implementation:
	 * <ul>
	 * <li>0 <= p <= 1.
	 * </ul>
	 *
	 * @param p 		The probability.
	 * @return 		The quantile of valued p.
	 * @see 		{@link #qnt(double, double, double) VariateCauchy.qnt(p, a, b)} 
	 */
	 public static double qnt(double p) {
	 	
		double q = Double.NaN;
      if (Double.isNaN(p)) return q;
      if ((p < 0.) || (p > 1.)) return q;
      // tan(pi*(p - 0.5)) at p = 0 or 1 would give a large finite value rather than infinity, so
      // the ends are set exactly.
      if (p == 0.) return Double.NEGATIVE_INFINITY;
      // Returned directly so the median is exactly 0 rather than the value of tan at a rounded
      // argument.
      if (p == 0.5) return 0.;
      if (p == 1.) return Double.POSITIVE_INFINITY;
      q = Math.tan(Math.PI*(p - 0.5));
		
		return q;
		
	}

	/**
	 * Quantile of the Cauchy distribution.
	 * <p> 
	 * Call the static method VariateCauchy.qnt(p, a, b).
	 * <p> 
	 * Implementation:
	 * <ul>
	 * <li>0 <= p <= 1.
	 * <li>b > 0.
	 * </ul>
	 *
	 * @param p 		The probability.
	 * @param a 		The location parameter.
	 * @param b 		The scale parameter.
	 * @return 		The quantile of valued p.
	 * @see 		{@link #qnt(double) VariateCauchy.qnt(p)} 
	 */
	 public static double qnt(double p, double a, double b) {
	 	
		double q = Double.NaN;
      if ((Double.isNaN(p)) || (Double.isNaN(a)) || (Double.isNaN(b)))  return q;
      // b must be positive; a non-positive scale gives NaN even for the end levels.
      if ((b <= 0.) || (p < 0.) || (p > 1.)) return q;
      if (p == 0.) return Double.NEGATIVE_INFINITY;
      // The median equals the location parameter exactly.
      if (p == 0.5) return a;
      if (p == 1.) return Double.POSITIVE_INFINITY;
      // For a = 1, b = 2, p = 0.75 this is 1 + 2*tan(pi/4) = 3.
      q = a + b*Math.tan(Math.PI*(p - 0.5));
		
		return q;
		
	}
	
	/**
	 * Skew of the standard Cauchy distribution.
	 * <p> 
	 * For the Cauchy distribution the skewness is undefined, as the mean and variance do not exist.
	 * <p> 
	 * Call the static method VariateCauchy.skewness().
	 *
	 * @return 		The distribution skew.
	 * @see 		{@link #mean() VariateCauchy.mean()} 
	 */
	 public static double skewness() {
	   return Double.NaN;
	}
	
	/**
	 * Skew of the Cauchy distribution.
	 * <p> 
	 * For the Cauchy distribution the skewness is undefined, as the mean and variance do not exist.
	 * <p> 
	 * Call the static method VariateCauchy.skewness(location, scale).
	 *
	 * @param location 		the location parameter
	 * @param scale 		The scale or shape parameter
	 * @return 		The distribution skew.
	 * @see 		{@link #mean() VariateCauchy.mean()} 
	 */
	 public static double skewness(double location, double scale) {
	   // Parameters are ignored; any input gives NaN.
	   return skewness();
	}
	
	/**
	 * Variance of the standard Cauchy distribution.
	 * <p> 
	 * For the Cauchy distribution the variance is undefined, as the mean does not exist.
	 * <p> 
	 * Call the static method VariateCauchy.variance().
	 *
	 * @return 		The distribution variance.
	 * @see 		{@link #mean() VariateCauchy.mean()} 
	 */
	 public static double variance() {
	   return Double.NaN;
	}
	
	/**
	 * Variance of the Cauchy distribution.
	 * <p> 
	 * For the Cauchy distribution the variance is undefined, as the mean does not exist.
	 * <p> 
	 * Call the static method VariateCauchy.variance(location, scale).
	 *
	 * @param location 		The location parameter
	 * @param scale 		The scale or shape parameter
	 * @return 		The distribution variance.
	 * @see 		{@link #mean() VariateCauchy.mean()} 
	 */
	 public static double variance(double location, double scale) {
	   // Parameters are ignored; any input gives NaN.
	   return variance();
	}
	
}
