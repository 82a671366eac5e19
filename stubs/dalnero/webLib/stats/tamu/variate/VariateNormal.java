/* Stand-in for the VariateNormal class of the TAMU statistics applets (not on Maven Central);
 * hands on to commons-math3. */
package dalnero.webLib.stats.tamu.variate;

import org.apache.commons.math3.distribution.NormalDistribution;

public class VariateNormal {

	/** Standard normal distribution function. */
	public static double cdf(double x) {
		return new NormalDistribution(null, 0, 1).cumulativeProbability(x);
	}

	/** Standard normal quantile. */
	public static double qnt(double p) {
		return qnt(p, 0, 1);
	}

	public static double qnt(double p, double mu, double sigma) {
		return new NormalDistribution(null, mu, sigma).inverseCumulativeProbability(p);
	}
}
