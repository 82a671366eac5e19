package dalnero.webLib.stats.tamu.variate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Noncentral and large-n distribution values, checked against reference values. */
public class VariateTest {

	@Test
	public void noncentralChiSquaredCdfWithLargeNoncentrality() {
		// 4 degrees of freedom, noncentrality 100: mean 104, so P(X <= 100) is a little below one half
		assertEquals(0.4402836573, VariateChi.cdf(100.0, 4.0, 100.0), 1e-8);
	}

	@Test
	public void binomialPdfForLargeN() {
		// P(X = 1000) for n = 2000, p = 0.5 is C(2000,1000) / 2^2000 = 0.0178390111
		assertEquals(0.0178390111, VariateBinomial.pdf(1000.0, 2000.0, 0.5), 1e-9);
	}

	@Test
	public void uniformMomentsOfADie() {
		// the integers 1..6: mean 3.5, variance 35/12, kurtosis 9/5 - 12/(5 * 35)
		assertEquals(3.5, VariateUniform.mean(1.0, 6.0), 1e-12);
		assertEquals(35.0 / 12.0, VariateUniform.variance(1.0, 6.0), 1e-12);
		assertEquals(1.8 - 12.0 / 175.0, VariateUniform.kurtosis(1.0, 6.0), 1e-12);
	}
}
