package dalnero.lib.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.DistributionTypeR1;
import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionR1;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.stats.distribution.R1.standard.p1.DistributionHypergeometric;
import dalnero.lib.stats.distribution.R1.standard.p1.DistributionStudent;
import dalnero.lib.stats.distribution.calculator.CalculatorDistributionR1;
import dalnero.lib.stats.markov.discrete.calculator.R1.output.OutputMarkovR1;
import dalnero.lib.stats.markov.factory.diffusion.R1.FactoryDiffusionR1;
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

	private static IFunctionX<List<Double>, Double> constant(final double c) {
		return new IFunctionX<List<Double>, Double>() {
			public Double value(List<Double> tx) { return c; }
			public void setParameter(String name, Object value) {}
			public Object getParameter(String name) { return null; }
		};
	}
}
