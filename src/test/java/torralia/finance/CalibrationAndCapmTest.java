package torralia.finance;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import torralia.finance.HW.Derivatives2003.lib.ch23_srm.calibration.model.CalibrationVasicek;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.IInvestor;
import torralia.finance.Munk.DynAssetAlloc2005.lib.calculator.ch3_capm.CalculatorCAPM;
import torralia.finance.Munk.DynAssetAlloc2005.lib.factory.ch3_capm.FactoryCAPM;

public class CalibrationAndCapmTest {

	/** A yield curve made by the Vasicek model (a = 0.5, long-run level 0.05, sigma^2 = 1e-4, r0 = 3%) is fitted back, as RunCalibrationAction runs it. */
	@Test
	public void vasicekCalibrationOnSmallCurve() {
		double a = 0.5, beta = 0.05, s2 = 1e-4, r0 = 0.03;
		Map<Double, Double> curve = new LinkedHashMap<>();
		for (double t : new double[] {0.5, 1, 2, 3, 5, 7, 10}) {
			// Vasicek zero yield y(t) = -(ln A - B r0) / t; at t = 1: B = 0.786939, ln A =
			// -0.010642, y = 3.425%.
			double B = (1 - Math.exp(-a * t)) / a;
			double lnA = (B - t) * (beta - s2 / (2 * a * a)) - s2 * B * B / (4 * a);
			curve.put(t, -(lnA - B * r0) / t);
		}
		CalibrationVasicek calibration = new CalibrationVasicek();
		calibration.setYieldCurve(curve, r0);
		calibration.runCalibration();
		// the curve is matched closely; a, the level and sigma^2 trade off against each other on so few points
		double alpha = calibration.getMeanReversionParameter();
		// Only a wide range for the reversion speed; the fit itself is held to 1e-5 below.
		assertTrue(alpha >= 0.1 && alpha <= 250);
		Map<Double, Double> fitted = calibration.getYieldCurveProj();
		for (double t : curve.keySet())
			assertEquals("yield at " + t, curve.get(t), fitted.get(t), 1e-5);
	}

	/**
	 * Two uncorrelated assets, variances 4% and 9%, market weights 60/40, rf 2%, gamma 3:
	 * market variance 0.0288, market return 0.1064, betas 0.8333 and 1.25; the investor on
	 * historical returns 8% and 12% holds 0.5897 and 0.4103.
	 */
	@Test
	public void capmUnconstrainedPortfolio() {
		// Market variance 0.36*0.04 + 0.16*0.09 = 0.0288; return 0.02 + 3*0.0288 = 0.1064; beta_A
		// = 0.6*0.04/0.0288 = 0.8333; B's CAPM return 0.02 + 1.25*0.0864 = 0.128.
		List<List<Double>> sigma = Arrays.asList(Arrays.asList(0.04, 0.0), Arrays.asList(0.0, 0.09));
		ICAPM capm = new FactoryCAPM().buildCAPM(Arrays.asList("A", "B"), Arrays.asList(0.08, 0.12),
				sigma, Arrays.asList(0.6, 0.4), 3.0, 0.02);
		CalculatorCAPM calculator = new CalculatorCAPM();
		calculator.setModel(capm);
		calculator.runCAPM();
		assertEquals(0.0288, capm.getMktSigma(), 1e-12);
		assertEquals(0.1064, capm.getMktReturn(), 1e-12);
		assertEquals(0.8333333, capm.getBeta().get(0), 1e-6);
		assertEquals(0.128, capm.getReturnCAPM().get(1), 1e-12);
		// Investor 1 is the one on historical returns.
		IInvestor historical = capm.getInvestors().get(1);
		// 0.6923 = 25 / (25 + 11.11), weights in proportion to 1/variance.
		assertEquals(0.6923077, historical.getFundMin().get(0), 1e-6);
		assertEquals(0.6, historical.getFundMarket().get(0), 1e-12);
		assertEquals(0.5897436, historical.getDemand().get(0), 1e-6);
		assertEquals(0.4102564, historical.getDemand().get(1), 1e-6);
	}
}
