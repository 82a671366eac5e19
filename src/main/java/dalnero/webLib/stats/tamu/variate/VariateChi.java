package dalnero.webLib.stats.tamu.variate;

import dalnero.webLib.stats.tamu.stat.Stat;

/**
 * <p>Class for the Chi-Squared distribution and Noncentral Chi-Squared
 * distribution, including cumulative distribution function (cdf), probability
 * density function (pdf), and inverse cumulative distribution function (quantile).</p>
 *
 */
public class VariateChi {
	
	/** Iteration limit for the noncentral series and Newton steps */
	private static final int MAXITER = 800;
	
	/** Convergence tolerance for the noncentral series and Newton steps */
	private static final double CHIEPS = 1.0e-9;
	
	/** see QNT */
	private static final int TAYLORITER = 20;
	
	/** see QNT */
	private static final double C1 = 0.01;
	
	/** see QNT */
	private static final double C2 = 0.222222;
	
	/** see QNT */
	private static final double C3 = 0.32;
	
	/** see QNT */
	private static final double C4 = 0.4;
	
	/** see QNT */
	private static final double C5 = 1.24;
	
	/** see QNT */
	private static final double C6 = 2.2;
	
	/** see QNT */
	private static final double C7 =  4.67;
	
	/** see QNT */
	private static final double C8 = 6.66;
	
	/** see QNT */
	private static final double C9 =  6.73;
	
	/** see QNT */
	private static final double C10 = 13.32;
	
	/** see QNT */
	private static final double C11 =  60.0;
	
	/** see QNT */
	private static final double C12 = 70.0;
	
	/** see QNT */
	private static final double C13 = 84.0;
	
	/** see QNT */
	private static final double C14 = 105.0;
	
	/** see QNT */
	private static final double C15 = 120.0;
	
	/** see QNT */
	private static final double C16 = 127.0;
	
	/** see QNT */
	private static final double C17 = 140.0;
	
	/** see QNT */
	private static final double C18 = 175.0;
	
	/** see QNT */
	private static final double C19 = 210.0;
	
	/** see QNT */
	private static final double C20 = 252.0;
	
	/** see QNT */
	private static final double C21 = 264.0;
	
	/** see QNT */
	private static final double C22 = 294.0;
	
	/** see QNT */
	private static final double C23 = 346.0;
	
	/** see QNT */
	private static final double C24 = 420.0;
	
	/** see QNT */
	private static final double C25 = 462.0;
	
	/** see QNT */
	private static final double C26 = 606.0;
	
	/** see QNT */
	private static final double C27 = 672.0;
	
	/** see QNT */
	private static final double C28 = 707.0;
	
	/** see QNT */
	private static final double C29 = 735.0;
	
	/** see QNT */
	private static final double C30 = 889.0;
	
	/** see QNT */
	private static final double C31 = 932.0;
	
	/** see QNT */
	private static final double C32 = 966.0;
	
	/** see QNT */
	private static final double C33 = 1141.0;
	
	/** see QNT */
	private static final double C34 = 1182.0;
	
	/** see QNT */
	private static final double C35 = 1278.0;
	
	/** see QNT */
	private static final double C36 = 1740.0;
	
	/** see QNT */
	private static final double C37 = 2520.0;
	
	/** see QNT */
	private static final double C38 = 5040.0;
	
	/** see QNT() */
	private static final double AA = 0.6931471805599453;

	/** see QNT */
	private static final double E = 1.0e-12;
	
	/**
	 * <p>Evaluates the cumulative distribution function (cdf) for the Chi-Squared distribution.</p>
	 *
	 * @param x value of Chi-Squared distributed random variable
	 * @param ndf number of degrees-of-freedom
	 * @return value of the cdf
	 */
	public static double cdf(double x,double ndf) {
		// NaN has to be caught first. Every comparison with NaN is false, so a NaN x would pass
		// the range checks below.
		if(Double.isNaN(x)||Double.isNaN(ndf)) {
			return Double.NaN;
		}else if(ndf<=0.0) {
			return Double.NaN;
		}else if(x<=0.0) {
			return 0.0;
		}
		// A Chi-Squared variable with ndf degrees of freedom is Gamma with shape ndf/2 and scale
		// 2. For example, ndf=4 gives shape 2 and scale 2.
		return VariateGamma.cdf(x,ndf/2.0,2.0);
	}
	
	/**
	 * <p>Evaluates the cumulative distribution function (cdf) for the Noncentral Chi-Squared distribution.</p>
	 *
	 * @param x value of Chi-Squared distributed random variable
	 * @param ndf number of degrees-of-freedom
	 * @param nc noncentrality parameter
	 * @return value of the cdf
	 */
	public static double cdf(double x,double ndf,double nc) {
		if(Double.isNaN(x)||Double.isNaN(ndf)||Double.isNaN(nc)) {
			return Double.NaN;
		}else if(nc==0.0) {
			// A zero noncentrality hands off before ndf and nc are range-checked. The central cdf
			// then checks ndf itself.
			return VariateChi.cdf(x,ndf);
		}else if(ndf<=0.0||nc<0.0) {
			return Double.NaN;
		}else if(x<=0.0) {
			return 0.0;
		}
		// This is a Poisson mixture: the sum over k of Poisson(k; nc/2) weights times the central
		// cdf with ndf+2k degrees of freedom. For example, nc=2 gives a Poisson mean of 1, so the
		// k=0 weight is e^-1, about 0.368.
		double sum=0.0;
		double term;
		boolean found=false;
		int k=0;
		double wW=nc/2.0;
		do {
			term=VariatePoisson.pdf(k,wW)*VariateChi.cdf(x,ndf+2*k);
			sum+=term;
			// Once k is past the Poisson mean, the loop stops when a term falls below CHIEPS
			// relative to the running sum. Adding CHIEPS to the denominator keeps the ratio finite
			// while the sum is still zero.
			if((k>wW)&&((term/(sum+VariateChi.CHIEPS))<VariateChi.CHIEPS)) {
				found=true;
			}
			k++;
		}while(!found&&(k<VariateChi.MAXITER));
		// Reaching MAXITER gives NaN rather than a partial sum.
		if(k>=VariateChi.MAXITER) {
			return Double.NaN;
		}
		return sum;
	}
	
	/**
	 * <p>Evaluates the kurtosis for the Chi-Squared distribution.</p>
	 *
	 * @param ndf number of degrees-of-freedom
	 * @return kurtosis
	 */
	public static double kurtosis(double ndf) {
		if(ndf<=0.0) {
			return Double.NaN;
		}
		// This is not excess kurtosis: ndf=4 gives 3+3=6.
		return (3.0+12.0/ndf);
	}
	
	/**
	 * <p>Evaluates the kurtosis for the Noncentral Chi-Squared distribution.</p>
	 *
	 * @param ndf number of degrees-of-freedom
	 * @param nc noncentrality parameter
	 * @return kurtosis
	 */
	public static double kurtosis(double ndf,double nc) {
		if(ndf<=0.0) {
			return Double.NaN;
		}
		// Only ndf is checked here; nc is used as given. With nc=0 this reduces to 3+12/ndf.
		return (3.0+(12.0*(ndf+4.0*nc))/((ndf+2.0*nc)*(ndf+2.0*nc)));
	}
	
	/**
	 * <p>Evaluates the mean for the Chi-Squared distribution.</p>
	 *
	 * @param ndf number of degrees-of-freedom
	 * @return mean
	 */
	public static double mean(double ndf) { 
		if(ndf<=0.0) {
			return Double.NaN;
		}
		return (ndf);
	}
	
	/**
	 * <p>Evaluates the mean for the Noncentral Chi-Squared distribution.</p>
	 *
	 * @param ndf number of degrees-of-freedom
	 * @param nc noncentrality parameter
	 * @return mean
	 */
	public static double mean(double ndf,double nc) { 
		if(ndf<=0.0) {
			return Double.NaN;
		}
		return (ndf+nc);
	}
	
	/**
	 * <p>Evaluates the probability density function (pdf) of the Chi-Squared distribution.</p>
	 *
	 * @param x value of independent variable
	 * @param ndf number of degrees-of-freedom
	 * @return probability density function evaluated at x; zero if x is not positive
	 */
	public static double pdf(double x,double ndf) {
		if(Double.isNaN(x)||Double.isNaN(ndf)) {
			return Double.NaN;
		}else if(ndf<=0.0) {
			return Double.NaN;
		}else if(x<=0.0) {
			return 0.0;
		}
		return VariateGamma.pdf(x,ndf/2.0,2.0);
	}
	
	/**
	 * <p>Evaluates the probability density function (pdf) of the Noncentral Chi-Squared distribution.</p>
	 *
	 * @param x value of independent variable
	 * @param ndf number of degrees-of-freedom
	 * @param nc noncentrality parameter
	 * @return probability density function evaluated at x; zero if x is not positive
	 */
	public static double pdf(double x,double ndf,double nc) {
		if(Double.isNaN(x)||Double.isNaN(ndf)||Double.isNaN(nc)) {
			return Double.NaN;
		}else if(nc==0.0) {
			return VariateChi.pdf(x,ndf);
		}else if(ndf<=0.0||nc<0.0) {
			return Double.NaN;
		}else if(x<=0.0) {
			return 0.0;
		}
		// This is the same Poisson mixture as the noncentral cdf, but using central densities with
		// ndf+2k degrees of freedom.
		double sum=0.0;
		double term;
		boolean found=false;
		int k=0;
		double wW=nc/2.0;
		do {
			term=VariatePoisson.pdf(k,wW)*VariateChi.pdf(x,ndf+2*k);
			sum+=term;
			// The denominator offset here is sqrt(CHIEPS), about 3.2e-5, not CHIEPS. A small sum
			// therefore meets the stopping test sooner than in the cdf.
			if((k>wW)&&((term/(sum+Math.sqrt(VariateChi.CHIEPS)))<VariateChi.CHIEPS)) {
				found=true;
			}
			k++;
		}while(!found&&(k<VariateChi.MAXITER));
		if(k>=VariateChi.MAXITER) {
			return Double.NaN;
		}
		return sum;
	}
	
	/**
	 * <p>Evaluates the inverse cumulative distribution function (CDF) for the Chi-Squared distribution.</p>
	 *
	 * @param prob probability
	 * @param ndf number of degrees-of-freedom
	 * @return inverse cdf evaluated at prob
	 */
	public static double qnt(double prob,double ndf) {
		if(Double.isNaN(prob)||Double.isNaN(ndf)) {
			return Double.NaN;
		}else if((prob<0.0)||(prob>1.0)||(ndf<=0.0)) {
			return Double.NaN;
		}else if(prob==0.0) {
			return 0.0;
		}else if(prob==1.0) {
			return Double.POSITIVE_INFINITY;
		}
		// wA is the gamma shape ndf/2, wB=wA-1 is the power of x in the density, and wC is ln
		// Gamma(wA). All three feed both the starting value and the refinement below.
		double wA= ndf/2.0;
		double wB=wA-1.0;
		double wC=Stat.lnGamma(wA);
		double x;
		// There are three ways to pick a starting value. With prob in (0,1) the threshold
		// -C5*ln(prob) is positive. For example, prob=0.01 gives 1.24*4.605, about 5.71, so any
		// ndf below that takes this branch.
		if(ndf<-VariateChi.C5*Math.log(prob)) {
			x=Math.pow(prob*wA*Math.exp(wC+wA*VariateChi.AA),1/wA);
			// A starting value this small is returned at once and skips the refinement loop.
			if(x<VariateChi.E) {
				return x;
			}
		}else if(ndf<=VariateChi.C3){
			x=VariateChi.C4;
			double  zW=Math.log(1-prob);
			double y;
			do {
				y=x;
				double w1=1+x*(VariateChi.C7+x);
				double w2=x*(VariateChi.C9+x*(VariateChi.C8+x));
				double w3=VariateChi.C9+x*(VariateChi.C10+3*x);
				double w4=VariateChi.C7+2*x;
				double dW=-0.5+(w4/w1)-(w3/w2);
				double pW=Math.exp(zW+wC+0.5*x+wB*VariateChi.AA);
				x-=((1-(pW*w2/w1))/dW);
			}while(Math.abs((y/x)-1)>VariateChi.C1);
		}else {
			// Otherwise the start is a cubic transform of the standard normal quantile. For
			// example, ndf=10 gives r=0.0222.
			double z=VariateNormal.qnt(prob);
			double r=VariateChi.C2/ndf;
			x=ndf*Math.pow((z*Math.sqrt(r))+1-r,3.0);
			// If that start exceeds C6*ndf+6 (28 for ndf=10), it is replaced by a log-based
			// upper-tail value.
			if(x>(VariateChi.C6*ndf+6)) {
				x=-2*(Math.log(1-prob)-wB*Math.log(x/2)+wC);
			}
		}
		// Taylor series refinement of the starting value
		for(int i=1;i<VariateChi.TAYLORITER;++i) {
			double y=x;
			double c=x/2;
			// p is the remaining error in probability. t turns it into a step in x, and s1 to s6
			// add higher-order corrections.
			double p=prob-Stat.incGamma(wA,c);
			double t=p*Math.exp(wA*VariateChi.AA+wC+c-wB*Math.log(x));
			double u=t/x;
			double a=0.5*t-wB*u;
			double s1=(VariateChi.C19+a*(VariateChi.C17+a*(VariateChi.C14+a*(VariateChi.C13+a*(VariateChi.C12+VariateChi.C11*a)))))/VariateChi.C24;
			double s2=(VariateChi.C24+a*(VariateChi.C29+a*(VariateChi.C32+a*(VariateChi.C33+VariateChi.C35*a))))/VariateChi.C37;
			double s3=(VariateChi.C19+a*(VariateChi.C25+a*(VariateChi.C28+VariateChi.C31*a)))/VariateChi.C37;
			double s4=(VariateChi.C20+a*(VariateChi.C27+a*VariateChi.C34)+wB*(VariateChi.C22+a*(VariateChi.C30+a*VariateChi.C36)))/VariateChi.C38;
			double s5=(VariateChi.C13+VariateChi.C21*a+wB*(VariateChi.C18+VariateChi.C26*a))/VariateChi.C37;
			double s6=(VariateChi.C15+wB*(VariateChi.C23+VariateChi.C16*wB))/VariateChi.C38;
			x+=t*(1+0.5*t*s1-u*wB*(s1-u*(s2-u*(s3-u*(s4-u*(s5-u*s6))))));
			// The loop has converged when x changes by less than E (1e-12) relatively. There are
			// at most TAYLORITER-1 = 19 passes; after that the method returns NaN.
			if(Math.abs((y/x)-1)<VariateChi.E) {
				return x;
			}
		}
		return Double.NaN;
	}
	
	/**
	 * <p>Evaluates the inverse cumulative distribution function (CDF) for the Noncentral Chi-Squared distribution.</p>
	 *
	 * @param prob probability
	 * @param ndf number of degrees-of-freedom
	 * @param nc noncentrality parameter
	 * @return inverse cdf evaluated at prob
	 */
	public static double qnt(double prob,double ndf,double nc) {
		if(Double.isNaN(prob)||Double.isNaN(ndf)||Double.isNaN(nc)){
			return Double.NaN;
		}else if(nc==0.0){
			return VariateChi.qnt(prob,ndf);
		}else if((ndf<=0)||(nc<0)||(prob<0)||(prob>1)) {
			return Double.NaN;
		}else  if((prob==0)){
			return 0.0;
		}else if((prob==1)){
			return Double.POSITIVE_INFINITY;
		}
		// The start is a log-normal with the same mean, ndf+nc, and variance, 2(ndf+2nc). For
		// example, ndf=4 and nc=2 give mean 6 and variance 16, so Mu is about 1.608 and B about
		// 0.368.
		double x=ndf+nc;
		double nst=2*(ndf+2*nc);
		double lt=Math.log(nst+x*x);
		double Mu=2*Math.log(x)-0.5*lt;
		double B=-2*Math.log(x)+lt;
		// Newton iteration starting from a log-normal approximation
		x=Math.exp(VariateNormal.qnt(prob,Mu,B));
		// The loop stops when the step is within TOL either relative to x or absolutely, whichever
		// is met first.
		double TOL=CHIEPS;
		double delta=1;
		int ITER=0;
		do {
			ITER++;
			delta=(VariateChi.cdf(x,ndf,nc)-prob)/VariateChi.pdf(x,ndf,nc);
			double inter=x-delta;
			// A step past zero is replaced by a move to x/10. delta is reset to that move, so the
			// stopping test sees the change actually made.
			if(inter<0) {
				inter=x/10;
				delta=x-inter;
			}
			x=inter;
		}while((Math.abs(delta)>(TOL*Math.abs(x)))&&(Math.abs(delta)>TOL)&&(ITER<MAXITER));
		// Reaching MAXITER gives NaN.
		if(ITER>=MAXITER) {
			return Double.NaN;
		}
		return x;
	}
	
	/**
	 * <p>Evaluates the skewness for the Chi-Squared distribution.</p>
	 *
	 * @param ndf number of degrees-of-freedom
	 * @return skewness
	 */
	public static double skewness(double ndf) { 
		if(ndf<=0.0) {
			return Double.NaN;
		}
		// 2^1.5 equals sqrt(8), so ndf=8 gives a skewness of 1.
		return (Math.pow(2.0,1.5)/Math.sqrt(ndf));
	}
	
	/**
	 * <p>Evaluates the skewness for the Noncentral Chi-Squared distribution.</p>
	 *
	 * @param ndf number of degrees-of-freedom
	 * @param nc noncentrality parameter
	 * @return skewness
	 */
	public static double skewness(double ndf,double nc) { 
		if(ndf<=0.0) {
			return Double.NaN;
		}
		return (Math.sqrt(8)*(ndf+3*nc)/Math.pow(ndf+2*nc,1.5));
	}
	
	/**
	 * <p>Evaluates the variance for the Chi-Squared distribution.</p>
	 *
	 * @param ndf number of degrees-of-freedom
	 * @return variance
	 */
	public static double variance(double ndf) { 
		if(ndf<=0.0) {
			return Double.NaN;
		}
		return 2.0*ndf;
	}
	
	/**
	 * <p>Evaluates the variance for the Noncentral Chi-Squared distribution.</p>
	 *
	 * @param ndf number of degrees-of-freedom
	 * @param nc noncentrality parameter
	 * @return variance
	 */
	public static double variance(double ndf,double nc) { 
		if(ndf<=0.0) {
			return Double.NaN;
		}
		return 2.0*(ndf+2.0*nc);
	}
}
