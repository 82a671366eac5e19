/* Stand-in for the VariatePoisson class of the TAMU statistics applets (not on Maven Central);
 * hands on to commons-math3. */
package dalnero.webLib.stats.tamu.variate;

import org.apache.commons.math3.distribution.PoissonDistribution;

public class VariatePoisson {

	/** P(X = k) for a Poisson variable of mean lambda; 1 at k = 0 when lambda is 0. */
	public static double pdf(int k, double lambda) {
		if (lambda == 0) {
			return k == 0 ? 1.0 : 0.0;
		}
		return new PoissonDistribution(null, lambda, PoissonDistribution.DEFAULT_EPSILON,
				PoissonDistribution.DEFAULT_MAX_ITERATIONS).probability(k);
	}
}
