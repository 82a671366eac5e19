package dalnero.webLib.stats.tamu.variate;

import dalnero.webLib.stats.tamu.stat.Stat;

/**
 * <p>Class for the F distribution and Noncentral F distribution, including
 * cumulative distribution function (cdf), probability density function (pdf),
 * and inverse cumulative distribution function (quantile).</p>
 *
 */
public class VariateF {
	
	/** see CDF */
	private static final int MAXITER = 800;
	
	/** see CDF */
	private static final double FEPS = 1.0e-7;

	/**
	 * <p>Evaluates the cumulative distribution function (cdf) for F distribution.</p>
	 *
	 * @param x value of F distributed random variable
	 * @param df1 numerator degrees of freedom
	 * @param df2 denominator degrees of freedom 
	 * @return value of the cdf at x
	 */
	public static double cdf(double x,double df1,double df2) {
		if(Double.isNaN(x)||Double.isNaN(df1)||Double.isNaN(df2)) {
			return Double.NaN;
		}else if((df1<=0.0)||(df2<=0.0)) {
			return Double.NaN;
		}else if(x<=0.0) {
			return 0.0;
		}
		// cdf = 1 - I_w(df2/2, df1/2), with w = df2/(df2+df1*x). For example, df1=2, df2=4 and x=1
		// give w = 4/6, about 0.667.
		double w=df2/(df2+df1*x);
		return (1-Stat.incBeta(df2/2.0,df1/2.0,w));
	}
	
	/**
	 * <p>Evaluates the cumulative distribution function (cdf) for Noncentral F distribution.</p>
	 *
	 * @param x value of non-central F distributed random variable
	 * @param df1 degrees of freedom numerator
	 * @param df2 degrees of freedom denominator
	 * @param nc non-centrality parameter
	 * @return cdf value at x
	 */
	public static double cdf(double x,double df1,double df2,double nc) {
		if(Double.isNaN(x)||Double.isNaN(df1)||Double.isNaN(df2)||Double.isNaN(nc)) {
			return Double.NaN;
		}else if(nc==0.0) {
			// A zero noncentrality hands off before df1, df2 and nc are range-checked.
			return VariateF.cdf(x,df1,df2);
		}else if((df1<=0.0)||(df2<=0.0)||(nc<0.0)) {
			return Double.NaN;
		}else if(x<=0.0) {
			return 0.0;
		}
		double x1=x;
		double b1=df1/2.0;
		double b2=df2/2.0;
		double p=nc/2.0;
		// t is the beta variable. Each term weights a beta cdf with shape b1+k by the Poisson(k;
		// nc/2) probability.
		double t=df1*x1/(df1*x1+df2);
		double sum=0.0;
		int k=0;
		boolean tf=false;
		double term;
		do {
			term=VariatePoisson.pdf(k,p)*VariateBeta.cdf(t,b1+k,b2);
			sum+=term;
			// This is a relative stopping test. sqrt(FEPS), about 3.2e-4, in the denominator keeps
			// it finite while the sum is zero.
			if((k>p)&&(term/(sum+Math.sqrt(VariateF.FEPS))<VariateF.FEPS)) { 
				tf=true;
			}
			k++;
		}while(!tf&&(k<VariateF.MAXITER));
		if(k>=VariateF.MAXITER) {
			return Double.NaN;
		}else if(sum>1.0) {
			sum=1.0;
		}
		return sum;
	}
	
	/** 
	 * <p>Evaluates the kurtosis for the F distribution.</p>
	 *
	 * @param df1 degrees of freedom of the numerator
	 * @param df2 degrees of freedom of the denominator
	 * @return kurtosis
	 */
	public static double kurtosis(double df1,double df2) {
		// df2 must exceed 8 because (df2-6)(df2-8) is a divisor.
		if(df2<=8) {
			return Double.NaN;
		}
		double k=3;
		k+=(12*( ((df2-2)*(df2-2)*(df2-4)) + (df1*(df1+df2-2)*(5*df2-22)) )/(df1*(df2-6)*(df2-8)*(df1+df2-2)));
		return k;
	}
	
	/**
	 * <p>Evaluates the mean for the F distribution.</p>
	 *
	 * @param df1 degrees of freedom of the numerator
	 * @param df2 degrees of freedom of the denominator
	 * @return mean
	 */
	public static double mean(double df1,double df2) {
		// The mean exists only for df2>2 and does not depend on df1. For example, df2=4 gives 2.
		if(df2<=2.0) {
			return Double.NaN;
		}
		return (df2/(df2-2.0));
	}
	
	/**
	 * <p>Evaluates the mean for the Non-central F distribution.</p>
	 *
	 * @param df1 numerator degrees-of-freedom
	 * @param df2 denominator degrees-of-freedom
	 * @param nc non-centrality parameter
	 * @return mean
	 */
	public static double mean(double df1,double df2,double nc) {
		if(df2<=2.0) {
			return Double.NaN;
		}
		return ((df2*(df1+nc))/((df1)*(df2-2.0)));
	}
	
	/**
	 * <p>Evaluates the probability density function (pdf) for F distribution.</p>
	 *
	 * @param x value of F distributed random variable
	 * @param df1 numerator degrees of freedom
	 * @param df2 denominator degrees of freedom 
	 * @return value of the pdf at x
	 */
	public static double pdf(double x,double df1,double df2) {
		if(Double.isNaN(x)||Double.isNaN(df1)||Double.isNaN(df2)) {
			return Double.NaN;
		}else if((df1<=0.0)||(df2<=0.0)) {
			return Double.NaN;
		}else if(x<=0.0) {
			return 0.0;
		}
		double b1=df1/2.0;
		double b2=df2/2.0;
		// The density is built from powers of df1/df2 and x, then divided by Beta(b1,b2) recovered
		// from its logarithm.
		double w=Math.pow(df1/df2,b1);
		double w1=w*Math.pow(x,(df1-2.0)/2);
		w1/=Math.exp(Stat.lnBeta(b1,b2));
		return (w1*Math.pow(1.0+(df1/df2)*x,-(b1+b2)));
	}
	
	/**
	 * <p>Evaluates the probability density function (pdf) for Noncentral F distribution.</p>
	 *
	 * @param x value of non-central F distributed random variable
	 * @param df1 degrees of freedom numerator
	 * @param df2 degrees of freedom denominator
	 * @param nc non-centrality parameter
	 * @return pdf value at x
	 */
	public static double pdf(double x,double df1,double df2,double nc) {
		if(Double.isNaN(x)||Double.isNaN(df1)||Double.isNaN(df2)||Double.isNaN(nc)) {
			return Double.NaN;
		}else if(nc==0.0) {
			return VariateF.pdf(x,df1,df2);
		}else if((df1<=0.0)||(df2<=0.0)||(nc<0.0)) {
			return Double.NaN;
		}else if(x<=0.0) {
			return 0.0;
		}
		int k=0;
		boolean tf=false;
		double w1=df1*x/df2;
		double sum=0.0;
		double b1=df1/2.0;
		double b2=df2/2.0;
		double p=nc/2.0;
		double w;
		double w2;
		double w3;
		double term;
		do {
			// Each term is Poisson(k; nc/2) * w1^(k-1+b1) / (1+w1)^(k+b1+b2) / Beta(k+b1,b2),
			// where w1 = df1*x/df2.
			w=Math.exp(Stat.lnBeta(k+b1,b2));
			w2=VariatePoisson.pdf(k,p);
			w2*=Math.pow(w1,(k-1+b1));
			w2/=Math.pow(w1+1.0,(k+b1+b2));
			w3=w2/w;
			term=w3;
			sum+=term;	
			if((k>p)&&(term/(sum+Math.sqrt(VariateF.FEPS))<VariateF.FEPS)) {
				tf=true;
			}
			k++;
		}while(!tf&&(k<VariateF.MAXITER));
		if(k>=VariateF.MAXITER) {
			return Double.NaN;
		}
		// The final factor df1/df2 is the derivative of w1 with respect to x.
		sum=sum*df1/df2;
		return sum;
	}
	
	/**
	 * <p>Evaluates the inverse cumulative distribution function (CDF) for the F distribution.</p>
	 *
	 * @param prob probabilities
	 * @param df1 numerator degrees of freedom
	 * @param df2 denominator degrees of freedom 
	 * @return inverse cdf evaluated at prob
	 */
	public static double qnt(double prob,double df1,double df2) { 
		if(Double.isNaN(prob)||Double.isNaN(df1)||Double.isNaN(df2)) {
			return Double.NaN;
		}else if((df1<=0.0)||(df2<=0.0)||(prob<0.0)||(prob>1.0)) {
			return Double.NaN;
		}else if(prob==0.0) {
			return 0.0;
		}else if(prob==1.0) {
			return Double.POSITIVE_INFINITY;
		}
		double b1=df1/2.0;
		double b2=df2/2.0;
		double p=1-prob;
		// Since prob = 1 - I_b(df2/2, df1/2), b is the beta quantile at 1-prob with the shapes
		// swapped. x = (df2/b - df2)/df1 then solves b = df2/(df2+df1*x).
		double b=VariateBeta.qnt(p,b2,b1);
		double x=((df2/b)-df2)/df1;
		return x;
	}
	
	/**
	 * <p>Evaluates the inverse cumulative distribution function (cdf) for Noncentral F distribution.</p>
	 *
	 * @param p probability
	 * @param df1 degrees of freedom for numerator
	 * @param df2 degrees of freedom for denominator
	 * @param nc non-centrality parameter
	 * @return quantile for p
	 */
	public static double qnt(double p,double df1,double df2,double nc) {
		if(Double.isNaN(p)||Double.isNaN(df1)||Double.isNaN(df2)||Double.isNaN(nc)) {
			return Double.NaN;
		}else if(nc==0) {
			return VariateF.qnt(p,df1,df2);
		}else if((df1<=0.0)||(df2<=0.0)||(nc<0.0)||(p<0.0)||(p>1.0)) {
			return Double.NaN;
		}else if(p==0.0) {
			return 0.0;
		}else if(p==1.0) {
			return Double.POSITIVE_INFINITY;
		}
		int k=0;
		double tol=VariateF.FEPS;
		double x;
		double y;
		// Newton iteration starts from x=1 on cdf-p. A step past zero moves to x/10 instead.
		x=1.0;
		y=1.0;
		do {
			y=(VariateF.cdf(x,df1,df2,nc)-p)/VariateF.pdf(x,df1,df2,nc);
			double a=x-y;
			if(a<0) {
				a=x/10;
			}
			x=a;
			k++;
		}while((Math.abs(y)>(tol*Math.abs(x)))&&(Math.abs(y)>tol)&&(k<VariateF.MAXITER));
		// Reaching MAXITER gives NaN.
		if(k>=VariateF.MAXITER) {
			return Double.NaN;
		}
		return x;
	}
	
	/**
	 * <p>Evaluates the skewness for the F distribution.</p>
	 *
	 * @param df1 degrees of freedom of the numerator
	 * @param df2 degrees of freedom of the denominator
	 * @return skewness
	 */
	public static double skewness(double df1,double df2) {
		// df2 must exceed 6 because df2-6 is a divisor.
		if(df2<=6.0) {
			return Double.NaN;
		}
		double s=((2*df1+df2-2)*Math.sqrt(8*(df2-4)));
		s/=(Math.sqrt(df1)*(df2-6)*Math.sqrt(df1+df2-2));
		return s;
	}
	
	/**
	 * <p>Evaluates the variance for the F distribution.</p>
	 *
	 * @param df1 degrees of freedom of the numerator
	 * @param df2 degrees of freedom of the denominator
	 * @return variance
	 */
	public static double variance(double df1,double df2) {
		// df2 must exceed 4 because df2-4 is a divisor.
		if(df2<=4.0) {
			return Double.NaN;
		}
		return (2*df2*df2*(df1+df2-2)/(df1*(df2-2)*(df2-2)*(df2-4)) );
	}
	
	/**
	 * <p>Evaluates the variance for the non-central F distribution.</p>
	 *
	 * @param df1 numerator degrees-of-freedom
	 * @param df2 denominator degrees-of-freedom
	 * @param nc non-centrality parameter
	 * @return variance
	 */
	public static double variance(double df1,double df2,double nc) {
		if(df2<=4.0) {
			return Double.NaN;
		}
		double result=2*df2/df1;
		result=result*df2/df1;
		double w1=(df1+nc)*(df1+nc);
		double w2=((df1+2*nc)*(df2-2));
		result*=((w1+w2)/((df2-2.0)*(df2-2.0)*(df2-4.0)));
		return result;
	}
}
