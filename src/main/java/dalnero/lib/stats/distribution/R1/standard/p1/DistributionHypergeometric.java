/*
 * Evaluates a discrete distribution with three integer parameters N, n and m, where pdf(x) =
 * C(n,x)·C(N−n,m−x)/C(N,m) on the support max(0, m−N+n) ≤ x ≤ min(n,m). Parameters come in through
 * the constructor or setParameter and can be read back by name or as an ordered map. cdf and
 * quantile both build cumulative sums from pdf, while mean, variance, skewness and kurtosis use
 * closed forms. Every evaluating method returns NaN unless m is an integer in 1..N and n is an
 * integer in 0..N.
 */
package dalnero.lib.stats.distribution.R1.standard.p1;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionHypergeometric;

import dalnero.webLib.stats.tamu.stat.Stat;

/**
 * Hypergeometric distribution
 */
public class DistributionHypergeometric extends DistributionR1 implements IDistributionHypergeometric {
	
	private double N;
	
	private double n;
	
	private double m;

	public DistributionHypergeometric() {
		
	}
	
	public DistributionHypergeometric(double N, double n, double m) {
		this.N = N;
		this.n = n;
		this.m = m;
	}

	@Override
	public void setParameter(PdfParamName paramName, Double paramValue) {
		// An unknown name is ignored. A null paramValue throws NullPointerException when it is
		// unboxed into the double field.
		switch(paramName) {
		case N:		N = paramValue;		break;
		case n:		n = paramValue;		break;
		case m:		m = paramValue;		break;
		default:	break;
		}
	}

	@Override
	public Double getParameter(PdfParamName paramName) {
		switch(paramName) {
		case N:		return N;
		case n:		return n;
		case m:		return m;
		default:	return Double.NaN;
		}
	}

	@Override
	public Map<PdfParamName, Double> getParameters() {
		// LinkedHashMap keeps the insertion order N, n, m for callers that iterate over the
		// entries.
		Map<PdfParamName, Double> map = new LinkedHashMap<>();
		map.put(PdfParamName.N, N);
		map.put(PdfParamName.n, n);
		map.put(PdfParamName.m, m);
		return map;
	}

	@Override
	public int getParameterCount() {
		return 3;
	}

	@Override
	public Double cdf(Double x) {
		
		if (Double.isNaN(x) || 
			Double.isNaN(N) || 
			Double.isNaN(n)	|| 
			Double.isNaN(m)) {
			return Double.NaN;
		}
		else if (m!=Math.floor(m) || m<=0 ||
				 n!=Math.floor(n) || n<0 ||
				 N!=Math.floor(N) || N<=0 || 
				 m>N || n>N) {
			return Double.NaN;
		}
		else if (x<Math.max(0,m-N+n)) {
			return 0D;
		}
		else if (x>Math.min(n,m)) {
			return 1D;
		}
		
		// The loop starts at 0 rather than at the lower bound because pdf returns 0 below it. For
		// a non-integer x it stops at floor(x), so x=1.5 sums pdf(0)+pdf(1).
		double sum = 0;
		for (double i=0; i<=x; i++) {
			sum += pdf(i); 
		}
		return sum;
	}

	public Double kurtosis() {
		
		if (m!=Math.floor(m) || m<=0 ||
			 n!=Math.floor(n) || n<0 ||
			 N!=Math.floor(N) || N<=0 || 
			 m>N || n>N) {
			 return Double.NaN;
		}		
		return N*N*(N-1)/(m*(N-2)*(N-3)*(N-m))*
				((N*(N+1) - 6*m*(N-m))/(n*(N-n)) 
				 + 3*m*(N-m)*(N+6)/(N*N) - 6);
	}

	public Double mean() {
		
		if (m!=Math.floor(m) || m<=0 ||
			 n!=Math.floor(n) || n<0 ||
			 N!=Math.floor(N) || N<=0 || 
			 m>N || n>N) {
			return Double.NaN;
		}
		return m*n/N;
	}

	@Override
	public Double pdf(Double x) {
		
		if (Double.isNaN(x) || 
			Double.isNaN(N) || 
			Double.isNaN(n)	|| 
			Double.isNaN(m)) {
			return Double.NaN;
		}
		else if (m!=Math.floor(m) || m<=0 ||
				 n!=Math.floor(n) || n<0 ||
				 N!=Math.floor(N) || N<=0 || 
				 m>N || n>N) {
			return Double.NaN;
		}
		else if (x<Math.max(0,m-N+n)) {
			return 0D;
		}
		else if (x>Math.min(n,m)) {
			return 0D;
		}
		
		 // Each factor is a binomial coefficient computed as exp of lnGamma differences and
		 // rounded to the nearest integer, which removes the error of the log form. For example,
		 // with N=10, n=3, m=4 and x=1 the factors are 3, 210 and 35, giving 3/210*35 = 0.5.
		 double prod1 = Math.floor(0.5 + Math.exp(
				 Stat.lnGamma(n+1) -
				 Stat.lnGamma(x+1) -
				 Stat.lnGamma(n - x+1)));	
		
		 double prod2 = Math.floor(0.5 + Math.exp(
				 Stat.lnGamma(N + 1) -
				 Stat.lnGamma(m + 1) -
				 Stat.lnGamma(N - m + 1)));
				
		 double prod3 = Math.floor(0.5 + Math.exp(
				 Stat.lnGamma(N - n + 1) -
				 Stat.lnGamma(m - x + 1) -
				 Stat.lnGamma(N - n - m + x + 1)));
		
		return prod1/prod2*prod3;
	}

	@Override
	public Double quantile(Double p) {

		if (Double.isNaN(p) || 
				Double.isNaN(N) || 
				Double.isNaN(n)	|| 
				Double.isNaN(m)) {
				return Double.NaN;
			}
			else if (m!=Math.floor(m) || m<=0 ||
					 n!=Math.floor(n) || n<0 ||
					 N!=Math.floor(N) || N<=0 || 
					 p<0 || p>1 ||
					 m>N || n>N) {
				return Double.NaN;
			}
		
		// The two extreme probabilities map straight to the ends of the support without summing.
		if (p==0) {
			return Math.max(0, m-N+n);
		}
		else if (p==1) {
			return Math.min(n,m);
		}
		
		double MAX_ITER = 30000; // upper limit for the returned value
		double x = Math.max(0, m-N+n);
		
		// x walks up from the lower bound, adding pdf(x) until the running sum reaches p. With
		// N=10, n=3, m=4 and p=0.5, the sum starts at pdf(0)=0.1667 and rises to 0.6667 at x=1, so
		// the method returns 1.
		double sum = pdf(x);
		double x_max = Math.min(n,m);
		while (p>sum && x<=x_max) {
			x++;
			sum += pdf(x); 
		}
		
		if (x>=MAX_ITER) {
			return Double.NaN;
		}
		
		return x;
	}

	public Double skewness() {
		
		if (m!=Math.floor(m) || m<=0 ||
			 n!=Math.floor(n) || n<0 ||
			 N!=Math.floor(N) || N<=0 || 
			 m>N || n>N) {
			 return Double.NaN;
		}
		return (N-2*n)*Math.sqrt(N-1)*(N-2*m)/
				(Math.sqrt(m*n*(N-n)*(N-m))*(N-2));
	}

	public Double variance() {
		
		if (m!=Math.floor(m) || m<=0 ||
			 n!=Math.floor(n) || n<0 ||
			 N!=Math.floor(N) || N<=0 || 
			 m>N || n>N) {
			 return Double.NaN;
		}
		return m*n/N*(1-n/N)*(N-m)/(N-1);
	}

}
