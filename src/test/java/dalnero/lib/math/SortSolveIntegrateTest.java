package dalnero.lib.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculus.integration.IntegrateR2Rule;
import dalnero.lib.math.algebra.polynom.RMonom;
import dalnero.lib.math.calculator.data.QuickSort;
import dalnero.lib.math.calculus.integration.IntegrateR2;
import dalnero.lib.math.calculus.space.real.Rx;
import dalnero.lib.math.calculus.wavelet.function.WavFunctionHaar;
import dalnero.lib.math.calculus.wavelet.transform.CWT;
import dalnero.lib.server.xlloop.functions.math.calculus.function.F1Functions;

/** Index sort of large ints, the bisection solver, the weighted integral over a square, a monomial and a wavelet distance. */
public class SortSolveIntegrateTest {

	@Test
	public void indexSortOfLargeCloseInts() {
		// 20 distinct values near 1e8, where neighbouring ints share one float
		int[] v = new int[20];
		for (int i = 0; i < v.length; i++) {
			v[i] = 100000000 + (7 * i) % 20;
		}
		int[] idx = QuickSort.sort(v);
		for (int i = 1; i < idx.length; i++) {
			assertTrue(v[idx[i - 1]] < v[idx[i]]);
		}
	}

	@Test
	public void solverReturnsLeftEndpointRoot() throws Exception {
		IFunctionX<Double, Double> f = new IFunctionX<Double, Double>() {
			public Double value(Double x) { return x; }
			public void setParameter(String name, Object value) {}
			public Object getParameter(String name) { return null; }
		};
		// F(x) = x = 0 on [0, 1]: the root is the left end
		assertEquals(0.0, F1Functions.solve(f, 0.0, 0.0, 1.0, 1e-9, 100), 1e-6);
	}

	@Test
	public void weightedIntegralMultipliesDensity() {
		IFunctionX<List<Double>, Double> one = new IFunctionX<List<Double>, Double>() {
			public Double value(List<Double> x) { return 1.0; }
			public void setParameter(String name, Object value) {}
			public Object getParameter(String name) { return null; }
		};
		IFunctionX<List<Double>, Double> px = new IFunctionX<List<Double>, Double>() {
			public Double value(List<Double> x) { return x.get(0); }
			public void setParameter(String name, Object value) {}
			public Object getParameter(String name) { return null; }
		};
		// integral of 1 * x over the unit square = 1/2
		double v = new IntegrateR2().integrate(one, px, Arrays.asList(0.0, 0.0), Arrays.asList(1.0, 1.0));
		assertEquals(0.5, v, 0.01);
		// 3 x 1 cells over [0,3] x [0,1]: the shares 1/9, 3/9, 5/9 give 1, 1 and 2 sub-cells, and
		// the integral of x is 4.5 under either rule
		IntegrateR2 coarse = new IntegrateR2();
		coarse.setBinCountX(3);
		coarse.setBinCountY(1);
		assertEquals(4.5, coarse.integrate(one, px, Arrays.asList(0.0, 0.0), Arrays.asList(3.0, 1.0)), 1e-9);
		coarse.setIntegrateRule(IntegrateR2Rule.RULE_TRAPEZOIDAL);
		assertEquals(4.5, coarse.integrate(one, px, Arrays.asList(0.0, 0.0), Arrays.asList(3.0, 1.0)), 1e-9);
	}

	@Test
	public void monomDegreeAndText() {
		// 2 + 3x has degree 1
		RMonom<Rx> m = new RMonom<Rx>(new Rx(2), new Rx(3));
		assertEquals(1, m.getDegree());
		assertEquals("(2) + (3)*x^1", m.toString());
	}

	@Test
	public void waveletDistanceWeighsTheSignal() {
		IFunctionX<Double, Double> one = new IFunctionX<Double, Double>() {
			public Double value(Double x) { return 1.0; }
			public void setParameter(String name, Object value) {}
			public Object getParameter(String name) { return null; }
		};
		// n = 4 at 0, 0.25, 0.5, 0.75: Haar gives 1, 1, -1, -1, so its sum is 0 and the
		// distance is sum s(x) x / n = (0 + 0.25 + 0.5 + 0.75) / 4 = 0.375
		assertEquals(0.375, new CWT().distanceL2(one, new WavFunctionHaar(), 0.0, 1.0, 4), 1e-12);
	}
}
