package dalnero.webLib.stats.tamu.variate;

import dalnero.webLib.stats.tamu.stat.Stat;

/**
 * <p>Class for the Gamma distribution, including cumulative distribution 
 * function (cdf), probability density function (pdf), and inverse cumulative 
 * distribution function (quantile).</p>
 *
 */
public class VariateGamma {
	
	/** see QNT */
	private static final double NEWTONEPS=1.0e-14;
	
	/** see QNT */
	private static final int MAXITER=800;
	
	/**
	 * <p>Evaluates the cumulative distribution function (cdf) for the Gamma distribution.</p>
	 *
	 * @param x value of Gamma distributed random variable
	 * @param shape shape parameter
	 * @param scale scale parameter
	 * @return cdf value at x
	 */
	public static double cdf(double x,double shape,double scale) {
		if(Double.isNaN(x)||Double.isNaN(shape)||Double.isNaN(scale)) {
			return Double.NaN;
		}else if((shape<=0.0)||(scale<=0.0)) {
			return Double.NaN;
		}else if(x<0) {
			return 0.0;
		}
		// Only negative x is cut off above, so x=0 reaches incGamma. x is divided by scale first.
		return Stat.incGamma(shape,(x/scale));
	}
	
	/**
	 * <p>Evaluates the kurtosis for the Gamma distribution.</p>
	 *
	 * @param scale scale parameter
	 * @param shape shape parameter
	 * @return kurtosis
	 */
	public static double kurtosis(double scale,double shape) {
		// The parameter order here, and in mean, skewness and variance, is (scale, shape),
		// reversed from cdf, pdf and qnt.
		if((scale<=0.0)||(shape<=0.0)) {
			return Double.NaN;
		}
		return (3+6/shape);
	}
	
	/**
	 * <p>Evaluates the mean for the Gamma distribution.</p>
	 *
	 * @param scale scale parameter
	 * @param shape shape parameter
	 * @return mean
	 */
	public static double mean(double scale,double shape) {
		if((scale<=0.0)||(shape<=0.0)) {
			return Double.NaN;
		}
		return (scale*shape);
	}
	
	/**
	 * <p>Evaluates the probability density function (pdf) for the Gamma distribution.</p>
	 *
	 * @param x value of Gamma distributed random variable
	 * @param shape shape parameter
	 * @param scale scale parameter
	 * @return pdf value at x
	 */
	public static double pdf(double x,double shape,double scale) {
		if(Double.isNaN(x)||Double.isNaN(shape)||Double.isNaN(scale)) {
			return Double.NaN;
		}else if((shape<=0.0)||(scale<=0.0)) {
			return Double.NaN;
		}else if(x<0) {
			return 0.0;
		}else if((x==0)&&(shape==1)){
			// At x=0 with shape=1, the log form below would compute 0*ln(0), which is NaN. The
			// limit 1/scale is returned instead.
			return 1/scale;
		}
		// This is evaluated in logs, so x^(shape-1), Gamma(shape) and scale^shape are never formed
		// directly. At x=0, shape>1 gives exp(-infinity)=0 and shape<1 gives +infinity.
		double a1=Math.log(x)*(shape-1);
		double a2=(x/scale);
		double a3=Stat.lnGamma(shape);
		double a4=shape*Math.log(scale);
		double pdf=a1-a2-a3-a4;
		pdf=Math.exp(pdf);
		return pdf;
	}
	
	/**
	 * <p>Evaluates the inverse cumulative distribution function (CDF) for the Gamma distribution.</p>
	 *
	 * @param prob cumulative probability
	 * @param shape shape parameter
	 * @param scale scale parameter
	 * @return inverse cdf at prob
	 */
	public static double qnt(double prob,double shape,double scale) {
		if(Double.isNaN(prob)||Double.isNaN(shape)||Double.isNaN(scale)) {
			return Double.NaN;
		}else if((prob<0.0)||(prob>1.0)||(shape<=0.0)||(scale<=0.0)) {
			return Double.NaN;
		}else if(prob==0){
			return 0.0;
		}else if(prob==1) {
			return Double.POSITIVE_INFINITY;
		}else if(shape==1) {
			// Shape 1 is the exponential case, which is solved in closed form.
			return -Math.log(1.0-prob)*scale;
		}
		// The start is a log-normal with mean shape*scale and variance shape*scale^2. For example,
		// shape=2 and scale=3 give mean 6 and variance 18, so Mu is about 1.589 and B about 0.405.
		double w1=shape*scale;
		double w2=w1*scale;
		double w3=Math.log(w2+w1*w1);
		double Mu=2*Math.log(w1)-0.5*w3;
		double B=-2*Math.log(w1)+w3;
		int ITER=0;
		// Newton iteration starting from a log-normal approximation
		double x=Math.exp(VariateNormal.qnt(prob,Mu,B));
		double delta=1;
		double TOL=NEWTONEPS;
		do {
			ITER++;
			delta=(cdf(x,shape,scale)-prob)/pdf(x,shape,scale);
			double inter=x-delta;
			// A step past zero moves to x/10 instead.
			if(inter<0) {
				inter=x/10;
			}
			x=inter;
		}while((Math.abs(delta)>(TOL*Math.abs(x)))&&(Math.abs(delta)>TOL)&&(ITER<MAXITER));
		// Reaching MAXITER gives NaN. The tolerance is 1e-14, both relative and absolute.
		if(ITER>=MAXITER) {
			return Double.NaN;
		}
		return x;
	}
	
	/**
	 * <p>Evaluates the skewness for the Gamma distribution.</p>
	 *
	 * @param scale scale parameter
	 * @param shape shape parameter
	 * @return skewness
	 */
	public static double skewness(double scale,double shape) {
		if((scale<=0)||(shape<=0)) {
			return Double.NaN;
		}
		return (2/Math.sqrt(shape));
	}
	
	/**
	 * <p>Evaluates the variance for the Gamma distribution.</p>
	 *
	 * @param scale scale parameter
	 * @param shape shape parameter
	 * @return variance
	 */
	public static double variance(double scale,double shape) {
		if((scale<=0)||(shape<=0)) {
			return Double.NaN;
		}
		return (scale*scale*shape);
	}
}
