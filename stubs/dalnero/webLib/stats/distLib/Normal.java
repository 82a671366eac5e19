/* Stand-in for the Normal distribution class of the DistLib statistics library (not on Maven Central);
 * hands on to commons-math3. */
package dalnero.webLib.stats.distLib;

import org.apache.commons.math3.distribution.NormalDistribution;

public class Normal {

	public static double quantile(double p, double mu, double sd) {
		return new NormalDistribution(null, mu, sd).inverseCumulativeProbability(p);
	}

	public static double cumulative(double x, double mu, double sd) {
		return new NormalDistribution(null, mu, sd).cumulativeProbability(x);
	}

	public static double density(double x, double mu, double sd) {
		return new NormalDistribution(null, mu, sd).density(x);
	}
}
