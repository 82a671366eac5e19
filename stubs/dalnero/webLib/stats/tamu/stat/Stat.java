/* Stand-in for the Stat special-function class of the TAMU statistics applets (not on Maven Central);
 * hands on to commons-math3. */
package dalnero.webLib.stats.tamu.stat;

import org.apache.commons.math3.special.Beta;
import org.apache.commons.math3.special.Gamma;

public class Stat {

	/** log(Gamma(x)). */
	public static double lnGamma(double x) {
		return Gamma.logGamma(x);
	}

	/** log(Beta(a,b)). */
	public static double lnBeta(double a, double b) {
		return Beta.logBeta(a, b);
	}

	/** Regularised incomplete beta function I_x(a,b). */
	public static double incBeta(double a, double b, double x) {
		return Beta.regularizedBeta(x, a, b);
	}

	/** Regularised lower incomplete gamma function P(a,x). */
	public static double incGamma(double a, double x) {
		return Gamma.regularizedGammaP(a, x);
	}
}
