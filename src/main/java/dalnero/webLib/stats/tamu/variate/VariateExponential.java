package dalnero.webLib.stats.tamu.variate;

/**
 * <p>Class for the Exponential distribution, including cumulative distribution 
 * function (cdf), probability density function (pdf), and inverse cumulative 
 * distribution function (quantile).</p>
 *
 */
public class VariateExponential {

	/**
	 * <p>Evaluates the cumulative distribution function (cdf) for the Exponential distribution.</p>
	 *
	 * @param x value of Exponential distributed random variable
	 * @param lambda rate parameter
	 * @return cdf value at x
	 */
	public static double cdf(double x,double lambda) {
		if(Double.isNaN(x)||Double.isNaN(lambda)) {
			return Double.NaN;
		}else if(lambda<=0.0){
			return Double.NaN;
		}else if(x<=0.0) {
			return 0.0;
		}
		// For example, lambda=2 and x=0.5 give 1-e^-1, about 0.632.
		return (1-Math.exp(-lambda*x));
	}
	
	/**
	 * <p>Evaluates the kurtosis for the Exponential distribution.</p>
	 *
	 * @param lambda rate parameter
	 * @return kurtosis
	 */
	public static double kurtosis(double lambda) {
		// This is not excess kurtosis: 9 = 3+6.
		if(lambda!=0.0) {
			return 9.0;
		}else {
			return Double.NaN;
		}
	}
	
	/**
	 * <p>Evaluates the mean for the Exponential distribution.</p>
	 *
	 * @param lambda rate parameter
	 * @return mean
	 */
	public static double mean(double lambda) {
		if(lambda<=0.0) {
			return Double.NaN;
		}
		return (1/lambda);
	}
	
	/**
	 * <p>Evaluates the probability density function (pdf) for the Exponential distribution.</p>
	 *
	 * @param x value of Exponential distributed random variable
	 * @param lambda rate parameter
	 * @return pdf value at x
	 */
	public static double pdf(double x,double lambda) {
		if(Double.isNaN(x)||Double.isNaN(lambda)) {
			return Double.NaN;
		}else if(lambda<=0.0) {
			return Double.NaN;
		}else if(x<=0.0) {
			return 0.0;
		}
		return lambda*Math.exp(-lambda*x);
	}
	
	/**
	 * <p>Evaluates the inverse cumulative distribution function (cdf) for the Exponential distribution.</p>
	 *
	 * @param prob cumulative probability
	 * @param lambda rate parameter
	 * @return inverse cdf at prob
	 */
	public static double qnt(double prob,double lambda) {
		if(Double.isNaN(prob)||Double.isNaN(lambda)) {
			return Double.NaN;
		}else if((lambda<=0.0)||(prob<0.0)||(prob>1)) {
			return Double.NaN;
		}else if(prob==0.0) {
			return 0.0;
		}else if(prob==1) {
			return Double.POSITIVE_INFINITY;
		}
		// This inverts the cdf. For example, lambda=2 and prob=0.5 give ln(2)/2, about 0.347.
		return (-Math.log(1.0-prob)/lambda);
	}
	
	/**
	 * <p>Evaluates the skewness for the Exponential distribution.</p>
	 *
	 * @param lambda rate parameter
	 * @return skewness
	 */
	public static double skewness(double lambda) {
		if(lambda>0.0) {
			return 2.0;
		}else {
			return Double.NaN;
		}
	}
	
	/**
	 * <p>Evaluates the variance for the Exponential distribution.</p>
	 *
	 * @param lambda rate parameter
	 * @return variance
	 */
	public static double variance(double lambda) {
		if(lambda<=0.0) {
			return Double.NaN;
		}
		// For example, lambda=2 gives mean 0.5 and variance 0.25.
		return (1/(lambda*lambda));
	}
}
