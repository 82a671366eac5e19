/* Stand-in for the Summary statistics class of the TAMU statistics applets (not on Maven Central);
 * hands on to commons-math3. */
package dalnero.webLib.stats.tamu.stat;

import org.apache.commons.math3.stat.StatUtils;

public class Summary {

	/** The pct-th percentile (0 < pct <= 100). */
	public static double pctile(double[] x, double pct) {
		return StatUtils.percentile(x, pct);
	}

	public static double min(double[] x) {
		return StatUtils.min(x);
	}

	public static double max(double[] x) {
		return StatUtils.max(x);
	}

	/** Sample variance (divisor n - 1). */
	public static double variance(double[] x) {
		return StatUtils.variance(x);
	}
}
