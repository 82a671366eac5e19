/*
 * Computes real special functions: a truncated confluent hypergeometric series, log-gamma from a
 * fixed coefficient table, log-beta, and the regularized incomplete beta and gamma functions. The
 * incomplete functions pick a series or a continued fraction from where the argument lies. The
 * normal CDF is built from incomplete gamma, which in turn calls it for very large shapes.
 * Out-of-range inputs and evaluations that do not converge return NaN instead of throwing.
 */
package dalnero.iLib.math.calculus.function;

public class FunctionR1Special {

	// (1) confluent hyper-geometric function M(a,b,x)
	public static double confHyperGeom(double a, double b, double x) {
		// Adds 21 terms to 1; the term for step n is (a)_(n+1)/(b)_(n+1) times x^(n+1)/(n+1)!,
		// summed in log space so the factorials do not overflow. Logs need a, b and x positive.
		// With a equal to b each term is x^k/k!, so the result is the exponential series cut at k
		// = 21.
		double M = 1;
		double sum = 0, sum_a = 0, sum_b = 0;
		double lnx = Math.log(x);
		int max = 20;
		for (int n = 0; n <= max; n++) {
			sum_a += Math.log(a + n);
			sum_b += Math.log(b + n);
			sum += (lnx - Math.log(n + 1));
			M += Math.exp(sum_a - sum_b) * Math.exp(sum);
		}
		return M;
	}

	// ln(gamma(x))
	private static final double[] LANCZOS = new double[] { 0.9999999999995183, 676.5203681218835, -1259.139216722289,
			771.3234287757674, -176.6150291498386, 12.50734324009056, -0.1385710331296526, 0.000009934937113930748,
			0.0000001659470187408462, };

	public static double lnGamma(double x) {
		// Non-positive x gives NaN; x = 2 returns exactly 0 because gamma(2) = 1, skipping the
		// rounding of the table sum.
		if (x <= 0) {
			return Double.NaN;
		} else if (x == 2.0) {
			return 0;
		} else {
			return gammaln(x);
		}
	}

	private static double gammaln(double x) {
		double sum = 0;
		double t = x + 7;
		for (int i = 8; i > 0; i--) {
			sum += LANCZOS[i] / t;
			t = t - 1;
		}
		sum = sum + LANCZOS[0];
		sum = Math.log(sum) + Math.log(2.506628274631) - (x + 6.5) + (x - 0.5) * Math.log(x + 6.5);
		return sum;
	}

	// ln(Beta(alpha,beta))
	public static double lnBeta(double alpha, double beta) {
		return lnGamma(alpha) + lnGamma(beta) - lnGamma(beta + alpha);
	}

	public static double incBeta(double alpha, double beta, double x) {
		if (alpha <= 0 || beta <= 0 || x < 0 || x > 1) {
			return Double.NaN;
		} else {
			double constPart;
			if (x == 0 || x == 1)
				constPart = 0D;
			else
				constPart = Math.exp(lnGamma(alpha + beta) - lnGamma(alpha) - lnGamma(beta) + alpha * Math.log(x)
						+ beta * Math.log(1.0 - x));

			// Uses the continued fraction directly below (alpha+1)/(alpha+beta+2) and otherwise
			// the symmetry I_x(a,b) = 1 - I_(1-x)(b,a), where it converges faster. At x = 0
			// constPart is 0, so the result is 0; at x = 1 the result is 1.
			if (x < (alpha + 1.0) / (alpha + beta + 2.0)) {
				double contfractBeta = incBetaCont(alpha, beta, x);
				return constPart * contfractBeta / alpha;
			} else {
				double contfractBeta = incBetaCont(beta, alpha, 1.0 - x);
				return 1.0 - constPart * contfractBeta / beta;
			}
		}
	}

	// Continued fraction of the incomplete beta function
	private static double incBetaCont(double alpha, double beta, double x) {
		final int maxIterations = 100;
		final double eps = 1.0e-12;
		double am = 1.0;
		double bm = 1.0;
		double az = 1.0;
		double aPlusbeta = alpha + beta;
		double aPlus1 = alpha + 1;
		double aMinus1 = alpha - 1;
		double bz = 1.0 - aPlusbeta * x / aPlus1;
		// Each pass applies one even and one odd fraction step and divides the running terms by
		// bpp to keep them bounded. It stops when the relative change drops below eps and gives
		// NaN after 100 passes.
		for (int m = 1; m <= maxIterations; m++) {
			int m2 = 2 * m;
			double aa = m * (beta - m) * x / ((aMinus1 + m2) * (alpha + m2));
			double ap = az + aa * am;
			double bp = bz + aa * bm;
			aa = -(alpha + m) * (aPlusbeta + m) * x / ((alpha + m2) * (aPlus1 + m2));
			double app = ap + aa * az;
			double bpp = bp + aa * bz;
			double azOld = az;
			am = ap / bpp;
			bm = bp / bpp;
			az = app / bpp;
			bz = 1.0;
			if (Math.abs(az - azOld) < eps * Math.abs(az))
				return az;
		}
		return Double.NaN;
	}

	// Standard normal CDF via erf(x) = P(1/2, x^2)
	private static double normCdf(double w) {
		if (w == 0)
			return 0.5;
		// P(1/2, w²/2) equals erf(w/√2), and the sign of w chooses the half of the CDF.
		double p = incGamma(0.5, 0.5 * w * w);
		return w > 0 ? 0.5 + 0.5 * p : 0.5 - 0.5 * p;
	}

	// Incomplete gamma function
	public static double incGamma(double s, double z) {
		if (s <= 0 || z <= 0) {
			return Double.NaN;
		} else if (s > 1000) {
			// Shapes above 1000 use a cube-root normal approximation of the gamma distribution
			// instead of series terms.
			return normCdf(3 * Math.sqrt(s) * (Math.pow(z / s, 1.0 / 3) + 1.0 / (9.0 * s) - 1.0));
		} else if (z > 1e8) {
			return 1.0;
		} else if (z <= 1.0 || z < s) {
			double alnz = s * Math.log(z);
			double gln = lnGamma(s + 1);
			double lnGim = alnz - z - gln;
			// Series expansion
			double a = s;
			double sum = 1.0;
			double del = 1.0;
			double itmax = 800;
			double eps = 1.0E-14;
			double lnMin = -88.0;
			for (int i = 0; i < itmax; i++) {
				a++;
				del *= z / a;
				sum += del;
				if (del <= eps) {
					lnGim += Math.log(sum);
					if (lnGim > lnMin)
						return Math.exp(lnGim);
					else
						return 0;
				}
			}

			return Double.NaN;
		} else {
			double alnz = s * Math.log(z);
			double gln = lnGamma(s);
			double lnGim = alnz - z - gln;
			double itmax = 800;
			double eps = 1.0E-14;
			double lnMin = -88.0;
			double overflow = 1.0E37;
			// Continued Fraction
			double gp1 = 1.0 - s;
			double gp2 = gp1 + z + 1.0;
			double term = 0;
			double pn1 = 1.0;
			double pn2 = z;
			double pn3 = z + 1.0;
			double pn4 = z * gp2;
			double gim = pn4 / pn4;
			// The continued fraction gives the upper part, and the result is 1 minus it. Its
			// convergents are pn5/pn6. Past 1e37, numerators and denominators are divided by the
			// same amount, so their ratio stays the same.
			for (int i = 1; i < itmax; i++) {
				gp1 += 1.0;
				gp2 += 2.0;
				term += 1.0;
				double an = gp1 * term;
				double pn5 = gp2 * pn3 - an * pn1;
				double pn6 = gp2 * pn4 - an * pn2;
				if (Math.abs(pn6) > 0) {
					double rn = pn5 / pn6;
					if (Math.abs(gim - rn) <= Math.min(eps, eps * rn)) {
						lnGim += Math.log(gim);
						gim = 1.0;
						if (lnGim > lnMin)
							gim = 1.0 - Math.exp(lnGim);
						return gim;
					}
					gim = rn;
				}
				pn1 = pn3;
				pn2 = pn4;
				pn3 = pn5;
				pn4 = pn6;
				// rescale to avoid overflow
				if (Math.abs(pn5) >= overflow) {
					pn1 /= overflow;
					pn2 /= overflow;
					pn3 /= overflow;
					pn4 /= overflow;
				}
			}
			return Double.NaN;
		}
	}

}
