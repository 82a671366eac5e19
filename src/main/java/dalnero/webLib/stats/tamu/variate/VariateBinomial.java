package dalnero.webLib.stats.tamu.variate;

import dalnero.webLib.stats.tamu.stat.Stat;

/**
 * The binomially distributed random variable.
 * 
 */
public class VariateBinomial {
	
	/**
	 * Maximum value of n (set to 30000). 
	 */
	private static final double MAXBINOM = 30000.;
	
	public VariateBinomial() {
	}

	/**
	 * Cumulative probability function, P<b>(</b>x<b>)</b>, of the binomial probability 
	 * 	 distribution for a binary (Bernoulli) random variable.
	 *
	 * @param x 		The value of the integer random variable x, where 0.0 <= x <= 1.0. 
	 * 		Non-integer values are automatically rounded down to the nearest integer value.
	 * @param p 		The probability of success, where 0.0 <= p <= 1.0.
	 * @return 		The binomial cumulative probability.
	 * @see 		{@link #pdf pdf(double, double)} 
	 */
	public static double cdf(double x, double p) {
		
		// Every argument check returns this NaN, so an undefined input never raises and never
		// returns a number.
		double P = Double.NaN;
		
		if ((Double.isNaN(x)) || (Double.isNaN(p))) return P;					// One or more arguments not defined
		if ((p < 0.) || (p > 1.)) return P;										// Probability not defined
		
		// x is only compared, never rounded, so 0.7 gives 1 - p like 0 does; for example p = 0.3
		// gives 0.7 for any x in [0, 1).
		if (x < 0.) { P = 0.; }
		else if (x < 1.) { P = 1. - p; }
		else { P = 1.; }
		
		return P;
		
	}	

	/**
	 * Cumulative probability function, P<b>(</b>x<b>)</b>, of the binomial probability 
	 * 	 distribution for any number n of binary (Bernoulli) random variables.
	 *
	 * @param x 		The value of the integer random variable x, where 0.0 <= x <= n. 
	 * 		Non-integer values are automatically rounded down to the nearest integer value.
	 * @param n 		The number of Bernoulli variables, where 0.0 < n < 30000. 
	 * 		Non-integer values are not defined.
	 * @param p 		The probability of success, where 0.0 <= p <= 1.0.
	 * @return 		The binomial cumulative probability.
	 * @see 		{@link #pdf pdf(double, double, double)} 
	 */
	public static double cdf(double x, double n, double p) {
		
		double P = Double.NaN;
		
		if ((Double.isNaN(x)) || (Double.isNaN(n)) || (Double.isNaN(p))) return P;	// One or more arguments not defined
		if ((p < 0.) || (p > 1.)) return P;										// Probability not defined
		// n must be a whole number in 1..29999; 2.5, 0 and 30000 all return NaN, as do x values
		// outside no range since x is checked after.
		if ((n != Math.floor(n)) || (n <= 0.) || (n >= MAXBINOM)) return P;		// Invalid value of n
		// The checks on x come after the checks on n and p, so an invalid n or p still gives NaN
		// even when x is out of range.
		if (x < 0.) return 0.;													// Outside of interval
		if (x >= n) return 1.;
		
		// Below 12 the sum is done term by term; from 12 on, one incomplete beta call replaces the
		// loop over up to x + 1 terms.
		if (n < 12.) {								// Exact summation used for small n
			P = 0.;
			double q = 1. - p;
			// Kept as a log so each coefficient is exp of a difference of lnGamma values rather
			// than a ratio of factorials.
			double lnbin0 = Stat.lnGamma(n + 1.);
			// f starts at q^n, the l = 0 term, and is multiplied by p/q each pass so it equals p^l
			// q^(n-l); for n = 3, p = 0.5 it runs 0.125, 0.125, 0.125.
			double f = Math.pow(q, n);
			// With p = 1, q is 0 and this ratio is infinite, while f starts at 0, so the terms
			// become 0 * infinity.
			double ratio = p/q;
			// The loop runs while l <= x, so a non-integer x acts as its floor: x = 2.9 sums l =
			// 0, 1, 2.
			for (double l = 0.; l <= x; l++) {
				// log of n!/[l!(n-l)!]
				double lnConstant = lnbin0 - Stat.lnGamma(l + 1.) - Stat.lnGamma(n - l + 1.); 
				// Adding 0.5 then taking the floor rounds exp(lnConstant) to the nearest integer,
				// removing lnGamma rounding error; for n = 4, l = 2, exp gives about 6.0000000001
				// and this yields exactly 6.
				P = P +  Math.floor((0.5 + Math.exp(lnConstant)))*f;
				f = f * ratio;		
			}
			// Rounding in the sum can push the total a little over 1, so it is capped.
			if (P > 1.) P = 1.;
			
		} else {									// Incomplete beta function used for larger n
			// x is not floored here, so a fractional x changes both beta parameters; x + 1 and n -
			// x are positive because 0 <= x < n is already assured.
			P = 1. - Stat.incBeta((x + 1.), (n - x), p);
		}
		
		return P;
		
	}
	/**
	 * Mean value, <sup><span class="simpleLine">&#175;</span></sup><b>x</b>, of the binomial probability 
	 * 	 distribution for a binary (Bernoulli) random variable.
	 * <p>
	 * 	Equivalent to the success probability.
	 *
	 * @param p 		The probability of success, where 0.0 <= p <= 1.0.
	 * @return 		The distribution mean.
	 * @see 		{@link Variate#mean() Variate.mean()} 
	 */
	public static double mean(double p) {
		double mean = Double.NaN;
		if ((p < 0.) || (p > 1.)) return mean;
		// p is returned as given; no NaN check is needed because every comparison with NaN is
		// false, so NaN passes through as NaN.
		mean = p;
		return mean;
	}
	
	/**
	 * Mean value, <sup><span class="simpleLine">&#175;</span></sup><b>x</b>, of the binomial probability 
	 * 	 distribution for any number n of binary (Bernoulli) random variables.
	 * <p>
	 * 	Equivalent to the success probability multipled by the number of Bernoulli variables.
	 * 
	 * <p> 
	 * Implementation:
	 * <ul>
	 * <li>n must be an integer value.
	 * <li>0 <= p <= 1.
	 * </ul>
	 *
	 * @param n 		The number of Bernoulli variables, where 0.0 < n < 30000. 
	 * 		Non-integer values are not defined.
	 * @param p 		The probability of success, where 0.0 <= p <= 1.0.
	 * @return 		The distribution mean.
	 * @see 		{@link Variate#mean() Variate.mean()} 
	 */
	public static double mean(double n, double p) {
		double mean = Double.NaN;
		if ((p < 0.) || (p > 1.)) return mean;
		if ((n != Math.floor(n)) || (n <= 0.) || (n >= MAXBINOM)) return mean;		// Invalid value of n
		// For example n = 10, p = 0.3 gives 3.
		mean = n*p;
		return mean;
	}

	/**
	 * Probability density function (also known as the probability mass function) of the 
	 * 	 binomial probability distribution for a binary (Bernoulli) random variable.
	 *
	 * @param x 		The value of the integer random variable x, where 0.0 <= x <= 1.0. 
	 * 		Non-integer values are automatically rounded down to the nearest integer value.
	 * @param p 		The probability of success, where 0.0 <= p <= 1.0.
	 * @return 		The binomial probability density.
	 * @see 		{@link #cdf cdf(double, double)} 
	 */
	public static double pdf(double x, double p) {
		
		double PDF = Double.NaN;
		
		if ((Double.isNaN(x)) || (Double.isNaN(p))) return PDF;					// One or more arguments not defined
		if ((p < 0.) || (p > 1.)) return PDF;									// Probability not defined
		
		if (x < 0.) { PDF = 0.; }
		else if (x < 1.) { PDF = 1. - p; }
		else { PDF = p; }
		
		return PDF;
		
	}

	/**
	 * Probability density function (also known as the probability mass function) of the 
	 * 	 binomial probability distribution for any number of binary (Bernoulli) random variables.
	 *
	 * @param x 		The value of the random variable x, where 0.0 <= x <= n. 
	 * @param n 		The number of Bernoulli variables, where 0.0 < n < 30000. 
	 * 		Non-integer values are not defined.
	 * @param p 		The probability of success, where 0.0 <= p <= 1.0.
	 * @return 		The binomial probability density.
	 * @see 		{@link #cdf cdf(double, double, double)} 
	 */
	public static double pdf(double x, double n, double p) {
		
		double pdf = Double.NaN;
		
		if ((Double.isNaN(x)) || (Double.isNaN(n)) || (Double.isNaN(p))) return pdf;	// One or more arguments not defined
		if ((p < 0.) || (p > 1.)) return pdf;										// Probability not defined
		if ((n != Math.floor(n)) || (n <= 0.) || (n >= MAXBINOM)) return pdf;		// Invalid value of n
		// Unlike cdf, x is not floored here; a fractional x inside [0, n] goes straight into
		// lnGamma and pow.
		if ((x < 0.) || (x > n)) return 0.;										// Outside of interval
		
		// log of the binomial coefficient n!/[x!(n-x)!]
		double lnCoeff = Stat.lnGamma(n + 1.) - Stat.lnGamma(x + 1.) 
				- Stat.lnGamma(n - x + 1.);
		
		// The product is formed in log space so large n neither overflows the coefficient nor
		// underflows the powers; for n = 5, x = 2, p = 0.5 this is 10 * 0.25 * 0.125 = 0.3125.
		pdf =  Math.exp(lnCoeff + (x > 0. ? x*Math.log(p) : 0.) 
				+ (n - x > 0. ? (n - x)*Math.log(1.-p) : 0.));
		
		return pdf;
		
	}

	/**
	 * Quantile (the inverse of the cumulative probability function) 
	 * 	of the binomial probability distribution for a binary (Bernoulli) random variable.
	 *
	 * @param u 		The probability level, u, where 0.0 <= u <= 1.0.
	 * @param p			The probability of success, where 0 <= p <= 1.
	 * @return 		The binomial quantile.
	 * @see 		{@link #cdf cdf(double, double)} 
	 */
	public static double qnt(double u, double p) {
		
		double x = Double.NaN;
		
		if ((Double.isNaN(u)) || (Double.isNaN(p))) return x;					// One or more arguments not defined
		if ((u < 0.) || (u > 1.)) return x;									// Level not defined
		if ((p < 0.) || (p > 1.)) return x;									// Probability not defined
		
		// The cdf at 0 is 1 - p, so any level below it maps to 0; for p = 0.3, u = 0.69 gives 0
		// and u = 0.7 gives 1.
		if (u < (1. - p)) x = 0.;
		else x = 1.;
		
		return x;
		
	}

	/**
	 * Quantile (the inverse of the cumulative probability function) 
	 * 	 of the binomial probability distribution for any number n of binary (Bernoulli) random variables.
	 *
	 * @param u 		The probability level, u, where 0.0 <= u <= 1.0.
	 * @param n 		The number of Bernoulli variables, where 0.0 < n < 30000. 
	 * 		Non-integer values are not defined.
	 * @param p 		The probability of success, where 0.0 <= p <= 1.0.
	 * @return 		The binomial quantile.
	 * @see 		{@link #cdf cdf(double, double, double)} 
	 */
	public static double qnt(double u, double n, double p) {
		
		double x = Double.NaN;
		
		if ((Double.isNaN(u)) || (Double.isNaN(n)) || (Double.isNaN(p))) return x;	// One or more arguments not defined
		if ((u < 0.) || (u > 1.)) return x;										// Level not defined
		if ((p < 0.) || (p > 1.)) return x;										// Probability not defined
		if ((n != Math.floor(n)) || (n <= 0.) || (n >= MAXBINOM)) return x;		// Invalid value of n
		
		// Boundary levels
		if (u == 0.) return 0.;
		if (u == 1.) return n;
		
		double q = 1. - p;
		// U starts as P(X = 0) = q^n and each pass adds P(X = x), so after a pass U is the cdf at
		// x.
		double U = Math.pow(q, n);
		
		// Accumulate probabilities until the level u is exceeded
		x = 0.;
		// Stops at the first x whose cumulative probability is above u; for n = 2, p = 0.5, u =
		// 0.5: U goes 0.25, 0.75, so x = 1.
		while ((u >= U) && (x < n + 1)) {
			x++;
			U = U + VariateBinomial.pdf(x, n, p);
		}
		
		// x can reach at most n + 1, which is below MAXBINOM for any accepted n.
		if (x >= MAXBINOM) x = Double.NaN;
		
		return x;
		
	}	

	/**
	 * Skew of the binomial probability distribution for a binary (Bernoulli) random variable.
	 * <p>
	 * 	Note that the {@link #skewness(double)} method assumes p is the probability of success and 
	 * 	(1-p) is the probability of failure.
	 *
	 * @param p 		The probability of success, where 0.0 <= p <= 1.0.
	 * @return 		The distribution skew.
	 * @see 		{@link Variate#skewness() Variate.skewness()} 
	 */
	public static double skewness(double p) {
		double skew = Double.NaN;
		if ((p < 0.) || (p > 1.)) return skew;
		// At p = 0 or p = 1 the denominator is 0, giving an infinite result.
		skew = (1. - 2*p)/Math.sqrt(p*(1 - p));
		return skew;
	}
	
	/**
	 * Skew of the binomial probability distribution for any number n of binary (Bernoulli) random variables.
	 * <p> 
	 * Implementation:
	 * <ul>
	 * <li>n must be an integer value.
	 * <li>0 <= p <= 1.
	 * </ul>
	 *
	 * @param n 		The number of Bernoulli variables, where 0.0 < n < 30000. 
	 * 		Non-integer values are not defined.
	 * @param p 		The probability of success, where 0.0 <= p <= 1.0.
	 * @return 		The distribution skew.
	 * @see 		{@link Variate#skewness() Variate.skewness()} 
	 */
	public static double skewness(double n, double p) {
		double skew = Double.NaN;
		if ((p < 0.) || (p > 1.)) return skew;
		if ((n != Math.floor(n)) || (n <= 0.) || (n >= MAXBINOM)) return skew;		// Invalid value of n
		// Same as the single-variable form divided by sqrt(n); for n = 4, p = 0.25 it is
		// 0.5/sqrt(0.75), about 0.577.
		skew = (1. - 2.*p)/Math.sqrt(n*p*(1. - p));
		return skew;
	}
	
	/**
	 * Variance of the binomial probability distribution for a binary (Bernoulli) random variable.
	 *
	 * @param p 		The probability of success, where 0.0 <= p <= 1.0.
	 * @return 		The distribution variance.
	 * @see 		{@link Variate#variance() Variate.variance()} 
	 */
	public static double variance(double p) {
		double variance = Double.NaN;
		if ((p < 0.) || (p > 1.)) return variance;
		variance = (p*(1. - p));
		return variance;
	}
	
	/**
	 * Variance of the binomial probability distribution for any number n of binary (Bernoulli) random variables.
	 * <p> 
	 * Implementation:
	 * <ul>
	 * <li>n must be an integer value.
	 * <li>0 <= p <= 1.
	 * </ul>
	 *
	 * @param n 		The number of Bernoulli variables, where 0.0 < n < 30000. 
	 * 		Non-integer values are not defined.
	 * @param p 		The probability of success, where 0.0 <= p <= 1.0.
	 * @return 		The distribution variance.
	 * @see 		{@link Variate#variance() Variate.variance()} 
	 */
	public static double variance(double n, double p) {
		double variance = Double.NaN;
		if ((p < 0.) || (p > 1.)) return variance;
		if ((n != Math.floor(n)) || (n <= 0.) || (n >= MAXBINOM)) return variance;		// Invalid value of n
		// For example n = 10, p = 0.5 gives 2.5.
		variance = (n*p*(1. - p));
		return variance;
	}
	
}
