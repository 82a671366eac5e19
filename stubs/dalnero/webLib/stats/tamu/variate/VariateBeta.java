/* Stand-in for the VariateBeta class of the TAMU statistics applets (not on Maven Central);
 * hands on to commons-math3. */
package dalnero.webLib.stats.tamu.variate;

import org.apache.commons.math3.distribution.BetaDistribution;

public class VariateBeta {

	public static double cdf(double x, double a, double b) {
		return new BetaDistribution(null, a, b).cumulativeProbability(x);
	}

	public static double qnt(double p, double a, double b) {
		return new BetaDistribution(null, a, b).inverseCumulativeProbability(p);
	}
}
