package dalnero.lib.stats.regression;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import dalnero.iLib.stats.regression.linear.IRegressionLinear;
import dalnero.iLib.stats.regression.linear.modelselection.ModelSelectCriterium;
import dalnero.iLib.stats.regression.linear.modelselection.ModelSelectMethod;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.stats.distribution.R1.standard.p1.DistributionStudent;
import dalnero.lib.stats.regression.arma.AR;
import dalnero.lib.stats.regression.binary.Logit;
import dalnero.lib.stats.regression.linear.RegressionLinearStepwise;
import dalnero.lib.stats.regression.var.VAR;
import dalnero.lib.stats.regression.var.VARX;
import dalnero.lib.stats.regression.var.VECM;

/** Logit and VAR estimators set up the way the regression server functions set them up. */
public class RegressionModelsTest {

	private static void setUp(IRegressionLinear reg, List<?> y, List<List<Double>> X) {
		reg.setHCCME(false);
		reg.setMatrixCalculator(new MatrixCalculator());
		reg.setDistributionStudent(new DistributionStudent());
		reg.setY(y);
		if (X != null) reg.setX(X);
		reg.setParameter("include-const", 1);
		reg.set();
	}

	/** Two series of 14 observations for a VAR. */
	private static List<List<Double>> series() {
		List<Double> a = Arrays.asList(1.0, 2.0, 1.5, 3.0, 2.5, 2.0, 3.5, 3.0, 2.0, 2.5, 4.0, 3.0, 2.5, 3.5);
		List<Double> b = Arrays.asList(0.5, 1.0, 2.0, 1.0, 1.5, 3.0, 2.0, 2.5, 1.0, 2.0, 2.5, 3.5, 2.0, 1.5);
		return Arrays.asList(a, b);
	}

	@Test
	public void logitReachesTheMaximumLikelihoodEstimate() {
		// x = 0: one success in four, x = 1: three in four; the maximum-likelihood fit is
		// b0 = log(1/3) and b1 = log(3) - log(1/3) = 2 log 3
		Logit logit = new Logit(8);
		List<List<Double>> X = new ArrayList<>();
		X.add(Arrays.asList(0.0, 0.0, 0.0, 0.0, 1.0, 1.0, 1.0, 1.0));
		setUp(logit, Arrays.asList(1.0, 0.0, 0.0, 0.0, 1.0, 1.0, 1.0, 0.0), X);
		logit.estimate();
		List<Double> b = logit.getSlope();
		assertEquals(Math.log(1.0 / 3), b.get(0), 1e-6);
		assertEquals(2 * Math.log(3), b.get(1), 1e-6);
	}

	@Test
	public void varOneStepProjectionVarianceIsTheResidualCovariance() {
		VAR var = new VAR(14, 1);
		setUp(var, series(), null);
		var.estimate();
		var.doStatistics(true, true);
		var.project(2);
		List<List<Double>> S2 = var.getS2Array();
		List<Double> step1 = var.getProjS2Diag().get(0);
		assertEquals(S2.get(0).get(0), step1.get(0), 1e-12);
		assertEquals(S2.get(1).get(1), step1.get(1), 1e-12);
	}

	@Test
	public void varOfLagTwoProjectsAndBacktests() {
		VAR var = new VAR(14, 2);
		setUp(var, series(), null);
		var.estimate();
		var.doStatistics(true, true);
		var.backtest(2);
		var.project(3);
		// the stacked system has m * p = 4 rows
		assertEquals(4, var.getProjCumS2Diag().get(2).size());
		assertEquals(4, var.getBacktestNRMSE().size());
		assertEquals(4, var.getProjCumY().get(3).size());
	}

	@Test
	public void stepwiseKeepsTheRegressorThatExplainsY() {
		// y = 1 + 2 x1 +- 0.1; x2 is unrelated noise
		List<Double> x1 = Arrays.asList(1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0, 8.0, 9.0, 10.0);
		List<Double> x2 = Arrays.asList(0.3, -0.1, 0.4, 0.2, -0.5, 0.1, -0.2, 0.6, -0.3, 0.0);
		List<Double> y = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			y.add(1 + 2 * x1.get(i) + (i % 2 == 0 ? 0.1 : -0.1));
		}
		// entering from none adds x1 only; removing from all drops x2 and leaves the caller's X whole
		RegressionLinearStepwise enter = new RegressionLinearStepwise();
		enter.setStepwiseRegression(new ArrayList<>(Arrays.asList(x1, x2)), y, Arrays.asList("x1", "x2"),
				ModelSelectMethod.STEPWISE_ENTER_ONLY, ModelSelectCriterium.AIC);
		enter.runStepwiseRegression();
		assertEquals(Arrays.asList(0, -1), enter.getSelectedXIndices());
		List<List<Double>> X = new ArrayList<>(Arrays.asList(x1, x2));
		RegressionLinearStepwise remove = new RegressionLinearStepwise();
		remove.setStepwiseRegression(X, y, Arrays.asList("x1", "x2"),
				ModelSelectMethod.STEPWISE_REMOVE_ONLY, ModelSelectCriterium.PVALUE);
		remove.runStepwiseRegression();
		assertEquals(Arrays.asList(0, -1), remove.getSelectedXIndices());
		assertEquals(2, X.size());
		// starting from all with AIC drops x2 for good, and logs the same AIC of x1 alone as entering does
		RegressionLinearStepwise all = new RegressionLinearStepwise();
		all.setStepwiseRegression(new ArrayList<>(Arrays.asList(x1, x2)), y, Arrays.asList("x1", "x2"),
				ModelSelectMethod.STEPWISE_START_ALL, ModelSelectCriterium.AIC);
		all.runStepwiseRegression();
		assertEquals(Arrays.asList(0, -1), all.getSelectedXIndices());
		String added = enter.getRegressionSummary().get(1), removed = all.getRegressionSummary().get(1);
		assertEquals("removed: x2", removed.substring(0, removed.indexOf(';')));
		assertEquals(added.substring(added.indexOf('=')), removed.substring(removed.indexOf('=')));
	}

	@Test
	public void arRegressesOnXAndTheLaggedY() {
		// newest first: y(t) = 1 + 2 x(t) + 0.5 y(t-1) exactly, so AR(1) recovers 1 and 2 on X and 0.5 on the lag
		List<Double> x = Arrays.asList(0.3, -0.1, 0.4, 0.2, -0.5, 0.1, -0.2, 0.6);
		Double[] y = new Double[8];
		y[7] = 2.0;
		for (int t = 6; t >= 0; t--) {
			y[t] = 1 + 2 * x.get(t) + 0.5 * y[t + 1];
		}
		AR ar = new AR(8, 1);
		setUp(ar, Arrays.asList(y), new ArrayList<>(Arrays.asList(x)));
		ar.estimate();
		assertEquals(1.0, ar.getSlopeXk().get(0), 1e-9);
		assertEquals(2.0, ar.getSlopeXk().get(1), 1e-9);
		assertEquals(0.5, ar.getSlopeYk().get(0), 1e-9);
		// the total sum of squares is taken over the 7 regressed values y(0..6) only
		double mean = 0, sst = 0;
		for (int t = 0; t < 7; t++) mean += y[t] / 7;
		for (int t = 0; t < 7; t++) sst += (y[t] - mean) * (y[t] - mean);
		ar.doStatistics(true, false);
		assertEquals(sst, (Double) ar.getSST(), 1e-9);
	}

	@Test
	public void vecmGivenExogenousRowsBeforeYFitsAsTheVarx() {
		// the VECM gets x0 before Y, the VARX after: both regress on the constant, each series' lag and x0 once
		List<List<Double>> x0 = Arrays.asList(Arrays.asList(0.3, -0.1, 0.4, 0.2, -0.5, 0.1, -0.2, 0.6, -0.3, 0.0, 0.2, -0.4, 0.5, 0.1));
		VARX varx = new VARX(14, 1);
		setUp(varx, series(), x0);
		varx.setSteadyStateX(Arrays.asList(0.0));
		VECM vecm = new VECM(14, 1);
		vecm.setX(x0);
		setUp(vecm, series(), null);
		vecm.setSteadyStateX(Arrays.asList(0.0));
		varx.estimate();
		vecm.estimate();
		assertEquals(varx.getSlope().toString(), vecm.getSlope().toString());
	}
}
