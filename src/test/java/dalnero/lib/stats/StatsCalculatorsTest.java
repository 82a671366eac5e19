package dalnero.lib.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.DistributionTypeR1;
import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;

import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkovCtrl;
import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionR1;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;
import dalnero.lib.stats.distribution.R1.standard.p1.DistributionHypergeometric;
import dalnero.lib.stats.distribution.R1.standard.p1.DistributionPoisson;
import dalnero.lib.stats.distribution.R1.standard.p1.DistributionStudent;
import dalnero.lib.stats.distribution.calculator.CalculatorDistributionR1;
import dalnero.lib.stats.kalman.process.KalmanFilterApache;
import dalnero.lib.stats.markov.discrete.calculator.R1.CalculatorMarkovCtrlR1;
import dalnero.lib.stats.markov.discrete.calculator.R1.output.OutputMarkovR1;
import dalnero.lib.stats.markov.discrete.state.ActionMarkov;
import dalnero.lib.stats.markov.factory.discrete.R1.FactoryMarkovTreeCtrlR1;
import dalnero.lib.stats.markov.factory.discrete.R1.FactoryMarkovTreeR1;
import dalnero.lib.stats.markov.factory.diffusion.R1.FactoryDiffusionCtrlR1;
import dalnero.lib.stats.markov.factory.diffusion.R1.FactoryDiffusionR1;
import dalnero.lib.stats.markov.factory.diffusion.R1.model.DiffusionMRN;
import dalnero.lib.stats.markov.factory.diffusion.R1.model.DiffusionModel;
import dalnero.lib.stats.regression.arma.ArmaDecomposition;
import dalnero.lib.stats.regression.linear.OLS;

/** Distributions, OLS, ARMA autocorrelation and a diffusion's sample paths, checked on values worked out by hand. */
public class StatsCalculatorsTest {

	@Test
	public void normalAndHypergeometricProbabilities() {
		Map<String, Double> p = new HashMap<>();
		p.put(PdfParamName.MEAN.getLabel(), 1.0);
		p.put(PdfParamName.STDEV.getLabel(), 2.0);
		IDistributionR1 n = new CalculatorDistributionR1().getDistribution(DistributionTypeR1.NORMAL, p);
		// P(X <= mu + 1.96 sd) = 0.9750021; density at the mean 1/(2 sqrt(2 pi)) = 0.1994711
		assertEquals(0.9750021, n.cdf(1 + 1.96 * 2), 1e-6);
		assertEquals(0.1994711, n.pdf(1.0), 1e-6);
		assertEquals(1.0, n.quantile(0.5), 1e-9);

		// N = 10 items, n = 3 marked, m = 4 drawn: P(1) = C(3,1) C(7,3) / C(10,4) = 3*35/210 = 0.5,
		// P(0) = C(7,4)/210 = 1/6, so P(X <= 1) = 2/3
		DistributionHypergeometric h = new DistributionHypergeometric(10, 3, 4);
		assertEquals(0.5, h.pdf(1.0), 1e-12);
		assertEquals(2.0 / 3, h.cdf(1.0), 1e-12);
		// parameters outside the support are refused with NaN
		assertTrue(Double.isNaN(new DistributionHypergeometric(10, 3, 11).pdf(1.0)));
	}

	@Test
	public void hypergeometricQuantileAtTheLowestValue() {
		// N = 10, n = 3, m = 4: P(0) = 1/6, so the 0.1 quantile is 0
		assertEquals(0.0, new DistributionHypergeometric(10, 3, 4).quantile(0.1), 0.0);
	}

	@Test
	public void poissonZeroEvents() {
		// lambda = 1: P(X <= 0) = exp(-1) = 0.3679, so the 0.2 quantile is 0
		DistributionPoisson p = new DistributionPoisson(1.0);
		assertEquals(Math.exp(-1), p.cdf(0.0), 1e-12);
		assertEquals(0.0, p.quantile(0.2), 0.0);
	}

	@Test
	public void triangularFitToASampleNearItsMaximum() {
		// min 0, max 10, mean 7.25: 3*mean - a - b = 11.75 lies above b, so the mode is capped at 10
		IDistributionR1 t = new CalculatorDistributionR1().getDistribution(DistributionTypeR1.TRIANGULAR,
				Arrays.asList(0.0, 9.0, 10.0, 10.0));
		assertEquals(1.0, t.cdf(10.0), 1e-12);
		assertEquals(0.0, t.cdf(0.0), 1e-12);
	}

	@Test
	public void meanRevertingNormalTransitionMean() {
		// dx = (0 - x) dt + dW from x0 = 2: the state at t = 1 has mean 2 exp(-1), its median
		DiffusionMRN model = new DiffusionMRN();
		model.setParameter("mu", 0.0);
		model.setParameter("k", 1.0);
		model.setParameter("sigma", 1.0);
		model.setParameter("dt", 0.1);
		assertEquals(0.5, model.getCdf(2.0, 2 * Math.exp(-1), 1.0), 1e-9);
		// with k = 0 and dt = 1, a horizon of 1.5 steps has variance 1.5, so sqrt(1.5) is one stdev above 0
		model.setParameter("k", 0.0);
		model.setParameter("dt", 1.0);
		assertEquals(0.841345, model.getCdf(0.0, Math.sqrt(1.5), 1.5), 1e-5);
	}

	@Test
	public void olsFit() {
		// x = 0..3, y = 1,3,4,8: Sxx = 5, Sxy = 11, slope 2.2, intercept 4 - 2.2*1.5 = 0.7;
		// residuals 0.3, 0.1, -1.1, 0.7: SSE = 1.8, SST = 26, R2 = 1 - 1.8/26
		OLS ols = new OLS(4);
		ols.setHCCME(false);
		ols.setMatrixCalculator(new MatrixCalculator());
		ols.setDistributionStudent(new DistributionStudent());
		ols.setY(Arrays.asList(1.0, 3.0, 4.0, 8.0));
		List<List<Double>> X = new ArrayList<>();
		X.add(Arrays.asList(0.0, 1.0, 2.0, 3.0));
		ols.setX(X);
		ols.setParameter("include-const", 1);
		ols.set();
		ols.estimate();
		ols.doStatistics(true, true);
		List<Double> b = ols.getSlope();
		assertEquals(0.7, b.get(0), 1e-9);
		assertEquals(2.2, b.get(1), 1e-9);
		assertEquals(1.8, (Double) ols.getSSE(), 1e-9);
		assertEquals(1 - 1.8 / 26, (Double) ols.getR2(), 1e-9);
	}

	@Test
	public void modeOfSampleWithTopValueRepeated() {
		// sorted 1, 2, 5, 5: the tightest window is the pair of 5s
		assertEquals(5.0, new MatrixStatsCalculator().mode_x(Arrays.asList(2.0, 5.0, 1.0, 5.0)), 1e-12);
	}

	@Test
	public void correlationMatrixHasUnitDiagonal() {
		// rows 1,2,3,4 and 2,4,6,9: each row correlates 1 with itself
		List<List<Double>> X = Arrays.asList(Arrays.asList(1.0, 2.0, 3.0, 4.0), Arrays.asList(2.0, 4.0, 6.0, 9.0));
		List<List<Double>> corr = new MatrixStatsCalculator().correlation_X(X);
		assertEquals(1.0, corr.get(0).get(0), 1e-12);
		assertEquals(1.0, corr.get(1).get(1), 1e-12);
	}

	@Test
	public void armaAutocorrelation() {
		// alternating +-1 series of length 10 (mean 0): lags 0..1 are kept (T - k = min(100, T/5) = 2);
		// autocovariance 10/10 = 1 at lag 0 and -9/10 at lag 1
		List<Double> y = new ArrayList<>();
		for (int t = 0; t < 10; t++) {
			y.add(t % 2 == 0 ? 1.0 : -1.0);
		}
		List<Double> acf = new ArmaDecomposition(y).getACF();
		assertEquals(2, acf.size());
		assertEquals(1.0, acf.get(0), 1e-12);
		assertEquals(-0.9, acf.get(1), 1e-12);
	}

	@Test
	public void diffusionSamplePathMoments() throws Exception {
		// dX = 0.5 dt + 1 dW from X0 = 0 on a grid of step 0.1; T = 1, dt = 0.1 gives a tree of 10 periods,
		// so a path makes 9 steps: E X(0.9) = 0.45, Var X(0.9) = 0.9
		DiffusionModel model = new DiffusionModel(constant(0.5), constant(1.0));
		List<Double> states = new ArrayList<>();
		for (int i = -60; i <= 60; i++) {
			states.add(i * 0.1);
		}
		ITreeDiffusionR1<IStateDiffusionR1> tree = new FactoryDiffusionR1<IStateDiffusionR1>()
				.buildMarkovTree("", 1.0, 0.1, 0.0, states, model, new HashMap<String, Object>());
		OutputMarkovR1<IStateDiffusionR1> out = new OutputMarkovR1<>(tree);
		int n = 4000;
		double s = 0, s2 = 0;
		for (int i = 0; i < n; i++) {
			List<IStateDiffusionR1> path = out.getRandomPath(0.0);
			assertEquals(10, path.size());
			double x = path.get(9).getState();
			s += x;
			s2 += x * x;
		}
		double mean = s / n, var = s2 / n - mean * mean;
		// standard errors: about 0.015 for the mean and 0.02 for the variance
		assertEquals(0.45, mean, 0.08);
		assertEquals(0.9, var, 0.12);
	}

	@Test
	public void diffusionTreeCoversAHorizonOfThreeSteps() throws Exception {
		// T = 0.3 in steps of 0.1 is three steps although 0.3 / 0.1 = 2.9999999999999996 in doubles;
		// as with T = 1 above (10 periods), the tree has T / dt periods
		List<Double> states = new ArrayList<>();
		for (int i = -60; i <= 60; i++) {
			states.add(i * 0.1);
		}
		ITreeDiffusionR1<IStateDiffusionR1> tree = new FactoryDiffusionR1<IStateDiffusionR1>()
				.buildMarkovTree("", 0.3, 0.1, 0.0, states, new DiffusionModel(constant(0.5), constant(1.0)),
						new HashMap<String, Object>());
		assertEquals(3, new OutputMarkovR1<>(tree).getRandomPath(0.0).size());
	}

	@Test
	public void controlParameterSetsTheActionOfEveryNodeOfAControlledR1Tree() throws Exception {
		List<Double> states = new ArrayList<>();
		for (int i = -20; i <= 20; i++) {
			states.add(i * 0.1);
		}
		ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> tree = new FactoryDiffusionCtrlR1<IStateDiffusionCtrlR1>(
				new FactoryDiffusionR1<IStateDiffusionCtrlR1>()).buildMarkovTree("", 0.3, 0.1, 0.0, states, 0.0,
						Arrays.asList(0.0, 1.0), new DiffusionModel(constant(0.0), constant(1.0)), new HashMap<String, Object>());
		CalculatorMarkovCtrlR1<Double, IStateDiffusionCtrlR1> calc = new CalculatorMarkovCtrlR1<>();
		calc.setModel(tree);
		ActionMarkov<Double> action = new ActionMarkov<>(1.0, 0);
		calc.setParameter("control", action);
		for (IStateDiffusionCtrlR1 node : tree.getNodeList()) {
			assertTrue(node.getAction() == action);
		}
	}

	@Test
	public void absorbingModeTakesItsModeProbabilityAndKeepsIt() throws Exception {
		// mode 0 moves to absorbing mode 1 with 0.1 and its states to 0 or 1 with 0.5 each: mode 1
		// holds 0.1 at t = 1 and 0.1 + 0.9 * 0.1 at t = 2, whatever the mode row given for mode 1
		Map<Double, Double> row = new HashMap<>();
		row.put(0.0, 0.5);
		row.put(1.0, 0.5);
		Map<Double, Object> q = new HashMap<>();
		q.put(0.0, row);
		q.put(1.0, row);
		Map<Double, Object> qx = new HashMap<>();
		qx.put(0.0, Collections.singletonMap(0.0, q));
		Map<Integer, Double> m0 = new HashMap<>();
		m0.put(0, 0.9);
		m0.put(1, 0.1);
		Map<Integer, Boolean> absorbing = new HashMap<>();
		absorbing.put(0, false);
		absorbing.put(1, true);
		for (Map<Integer, Double> m1 : Arrays.asList(Collections.singletonMap(1, 1.0), m0)) {
			Map<Integer, Object> qm = new HashMap<>();
			qm.put(0, m0);
			qm.put(1, m1);
			ITreeMarkovCtrl<Double, Double, IStateMarkovCtrlR1<Double>> tree = new FactoryMarkovTreeCtrlR1<Double, IStateMarkovCtrlR1<Double>>(
					new FactoryMarkovTreeR1<IStateMarkovCtrlR1<Double>>()).buildMarkovTree("", 3, 0.0, Arrays.asList(0.0, 1.0), 0,
					Arrays.asList(0, 1), absorbing, 0.0, Arrays.asList(0.0), 0, Arrays.asList(0), qx,
					Collections.singletonMap(0, qm), new HashMap<String, Object>());
			CalculatorMarkovCtrlR1<Double, IStateMarkovCtrlR1<Double>> calc = new CalculatorMarkovCtrlR1<>();
			calc.setModel(tree);
			calc.runStateDistribution();
			assertEquals(0.1, tree.getNodes().get(1).get(2).getStateProbability(), 1e-12);
			assertEquals(0.19, tree.getNodes().get(2).get(2).getStateProbability(), 1e-12);
		}
	}

	@Test
	public void kalmanFilterFromScalarAndMatrixCovariances() {
		// x = 1 x + w, z = x + v, Q = R = 1, P0 = Q: P = 2, K = 2/3, x = 2 * 2/3 = 4/3;
		// then P = 2/3 + 1, K = 5/8, x = 4/3 + 5/8 (2 - 4/3) = 1.75
		List<List<Double>> one = Arrays.asList(Arrays.asList(1.0));
		KalmanFilterApache k = new KalmanFilterApache();
		k.setModelParameters(one, one, 1.0, 1.0);
		k.setMeasurements(Arrays.asList(Arrays.asList(2.0), Arrays.asList(2.0)));
		k.estimate();
		assertEquals(4.0 / 3, k.getStatesPosterior().get(0).get(0), 1e-12);
		assertEquals(1.75, k.getStatesPosterior().get(1).get(0), 1e-12);
		k = new KalmanFilterApache();
		k.setModelParameters(one, one, one, one);
		k.setMeasurements(Arrays.asList(Arrays.asList(2.0)));
		k.estimate();
		assertEquals(4.0 / 3, k.getStatesPosterior().get(0).get(0), 1e-12);
	}

	private static IFunctionX<List<Double>, Double> constant(final double c) {
		return new IFunctionX<List<Double>, Double>() {
			public Double value(List<Double> tx) { return c; }
			public void setParameter(String name, Object value) {}
			public Object getParameter(String name) { return null; }
		};
	}

	@Test
	public void gammaCdfOfALargeShapeAndKummerSeries() {
		// shape 2000 takes the normal approximation: P(X <= 2000) = Phi(3 sqrt(2000) / 18000) = 0.50297
		dalnero.lib.stats.distribution.R1.standard.p1.DistributionGamma g = new dalnero.lib.stats.distribution.R1.standard.p1.DistributionGamma();
		g.setParameter(PdfParamName.DF1, 2000.0);
		g.setParameter(PdfParamName.THETA, 1.0);
		assertEquals(0.50297, g.cdf(2000.0), 1e-4);
		// M(a, a, x) = e^x
		assertEquals(Math.E, dalnero.iLib.math.calculus.function.FunctionR1Special.confHyperGeom(1, 1, 1), 1e-12);
	}
}
