/*
 * Exercises numerical differentiation, the line solvers, the Gauss-Seidel unconstrained solver and
 * the MinMax constrained solver on the concave function F, and checks that a dynamic problem keeps
 * the objects passed to setProblem. Each unconstrained solver is given its line solver and
 * differentiation before getArgMax is called, and MinMax is handed one already configured. The
 * expected points are worked from F's closed form, with the Armijo steps traced by hand.
 */
package dalnero.lib.math.optim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import jkr.datalink.iLib.data.math.function.IConstraintX;
import jkr.datalink.iLib.data.math.function.IConstraintXY;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.function.IFunctionXY;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;
import jkr.datalink.lib.data.symbolic.math.optim.problem.maxf.SymbolicProblemConstrained;

import dalnero.app.math.optim.maxf.old.MaxFExamples;
import dalnero.iLib.math.optim.maxf.line.ILineSolver;
import dalnero.iLib.math.optim.maxf.line.LineSolverMethod;
import dalnero.iLib.math.optim.maxf.unconstrained.IUnconstrainedSolver;
import dalnero.iLib.math.optim.maxf.unconstrained.UnconstrainedSolverMethod;
import dalnero.lib.math.calculus.differentiation.DiffStandard;
import dalnero.lib.math.calculus.set.Rn.SetDiscreteRnRm;
import dalnero.lib.math.optim.maxf.constrained.MinMax;
import dalnero.lib.math.optim.maxf.line.LineSolver;
import dalnero.lib.math.optim.maxf.unconstrained.UnconstrainedSolver;
import dalnero.lib.math.optim.problem.ProblemDynamicRnRm;
import dalnero.lib.stats.distribution.DistributionDiscrete;

/** Numerical derivative, line search, unconstrained and constrained maximum, with the solvers as the maximisation action builds them, the dynamic problem setup and the start of a maximisation example. */
public class DerivativeMaxFTest {

	/** f(x) = -(x0 - 1)^2 - 2 (x1 + 0.5)^2 on the first one or two coordinates: concave, maximum at (1, -0.5). */
	private static final IFunctionX<List<Double>, Double> F = new IFunctionX<List<Double>, Double>() {
		// With a single coordinate the x1 term is zero, so the same F serves the one-dimensional
		// line searches as −(x0 − 1)².
		public Double value(List<Double> x) {
			double y = x.size() > 1 ? x.get(1) + 0.5 : 0;
			return -(x.get(0) - 1) * (x.get(0) - 1) - 2 * y * y;
		}
		public void setParameter(String name, Object value) {}
		// The XDIM parameter reports dimension 2 to any caller that asks for it; every other name
		// gives null.
		public Object getParameter(String name) { return name.equals(XDIM) ? 2 : null; }
	};

	@Test
	public void derivativeOfCube() {
		IFunctionX<Double, Double> cube = new IFunctionX<Double, Double>() {
			public Double value(Double x) { return x * x * x; }
			public void setParameter(String name, Object value) {}
			public Object getParameter(String name) { return null; }
		};
		// d/dx x^3 = 3x^2 = 12 at x = 2; second derivative 6x = 12
		assertEquals(12.0, new DiffStandard().derivative(cube, 2.0), 1e-6);
		// The second derivative at 2 is 6·2 = 12; the tolerance is looser because a second
		// difference carries more rounding error than a first.
		assertEquals(12.0, new DiffStandard().derivative(2, cube, 2.0), 1e-3);
		// gradient of F at (0,0): (2, -2)
		List<Double> g = new DiffStandard().gradient(F, Arrays.asList(0.0, 0.0));
		// ∂F/∂x0 = −2(x0 − 1) = 2 and ∂F/∂x1 = −4(x1 + 0.5) = −2 at the origin.
		assertEquals(2.0, g.get(0), 1e-6);
		assertEquals(-2.0, g.get(1), 1e-6);
	}

	@Test
	public void lineSearchAndUnconstrainedMaximum() {
		// on the segment x0 in [-2, 3] the maximum of -(x0-1)^2 is at x0 = 1
		ILineSolver binary = LineSolver.newInstance(LineSolverMethod.BINARY_SEARCH);
		// Binary search narrows the segment from −2 to 3 down to the peak at 1, within 0.01.
		assertEquals(1.0, binary.getArgMaxFLineSearch(F, Arrays.asList(-2.0), Arrays.asList(3.0)).get(0), 1e-2);
		// backtracking takes the first Armijo step from -2 along 5 (f'(-2) = 6, alpha = 0.25, beta = 0.5):
		// t = 1 gives f(3) = -4 < -9 + 0.25*30; t = 0.5 gives f(0.5) = -0.25 > -9 + 0.25*15, so x = 0.5
		ILineSolver back = LineSolver.newInstance(LineSolverMethod.BACKTRACKING);
		// Backtracking returns the first step it accepts, not the exact maximum, which is why the
		// answer is 0.5 rather than 1 and can be checked to 1e-9.
		assertEquals(0.5, back.getArgMaxFLineSearch(F, Arrays.asList(-2.0), Arrays.asList(3.0)).get(0), 1e-9);

		IUnconstrainedSolver solver = UnconstrainedSolver.newInstance(UnconstrainedSolverMethod.GAUSS_SEIDEL);
		solver.setLineSolver(LineSolver.newInstance(LineSolverMethod.BACKTRACKING));
		solver.setDifferentiation(new DiffStandard());
		// The start (0,0) and the box [−5,5]² contain the interior maximum (1, −0.5), which the
		// coordinate-wise search reaches within 0.01.
		List<Double> x = solver.getArgMax(F, Arrays.asList(0.0, 0.0), Arrays.asList(-5.0, -5.0), Arrays.asList(5.0, 5.0));
		assertEquals(1.0, x.get(0), 1e-2);
		assertEquals(-0.5, x.get(1), 1e-2);
	}

	@Test
	public void backtrackingTowardASmallerEndPoint() {
		// from 3 along -5 (f'(3) = -4): t = 1 gives f(-2) = -9 < -4 + 0.25*20; t = 0.5 gives
		// f(0.5) = -0.25 > -4 + 0.25*10, so x = 0.5
		ILineSolver back = LineSolver.newInstance(LineSolverMethod.BACKTRACKING);
		// The second list is the end point, not a direction; giving the smaller end reverses the
		// search, and by the symmetric trace it still lands on 0.5.
		assertEquals(0.5, back.getArgMaxFLineSearch(F, Arrays.asList(3.0), Arrays.asList(-2.0)).get(0), 1e-9);
	}

	@Test
	public void minMaxReturnsTheConstrainedPoint() {
		// max F subject to 0.5 - x0 >= 0: x = (0.5, -0.5), where F's slope 1 in x0 gives lambda = 1
		IFunctionX<List<Double>, Double> g = new IFunctionX<List<Double>, Double>() {
			// The constraint takes the form g(x) ≥ 0, so 0.5 − x0 ≥ 0 caps x0 at 0.5, below the
			// free optimum of 1.
			public Double value(List<Double> x) { return 0.5 - x.get(0); }
			public void setParameter(String name, Object value) {}
			public Object getParameter(String name) { return name.equals(XDIM) ? 2 : null; }
		};
		IUnconstrainedSolver solver = UnconstrainedSolver.newInstance(UnconstrainedSolverMethod.GAUSS_SEIDEL);
		solver.setLineSolver(LineSolver.newInstance(LineSolverMethod.BACKTRACKING));
		solver.setDifferentiation(new DiffStandard());
		MinMax minMax = new MinMax();
		minMax.setUnconstrainedSolver(solver);
		// Constraints are passed as a list of functions; the start (0,0) is feasible, since g =
		// 0.5 > 0 there.
		List<Double> x = minMax.getArgMax(F, Arrays.<IFunctionX<List<Double>, Double>>asList(g),
				Arrays.asList(0.0, 0.0), Arrays.asList(-2.0, -2.0), Arrays.asList(2.0, 2.0));
		assertEquals(2, x.size());
		assertEquals(0.5, x.get(0), 1e-2);
		assertEquals(-0.5, x.get(1), 1e-2);
		// At the optimum ∂F/∂x0 = −2(0.5 − 1) = 1 and ∂g/∂x0 = −1, so F′ + λg′ = 0 gives λ = 1.
		assertEquals(1.0, minMax.getLagrangeMultiplier().get(0), 1e-2);
	}

	@Test
	public void maxFExampleFiveStartsInsideItsDomain() {
		// log(x0) + 2 log(x1) with 0.98 <= x0 + x1 <= 1: the start needs x0, x1 > 0 and, for the log
		// barrier, a sum strictly inside the bounds
		SymbolicProblemConstrained ex5 = new MaxFExamples().getExampleByKey("ex5");
		List<Double> x0 = ex5.getX0();
		// The objective is finite at the start only if both coordinates are positive; otherwise a
		// log is −∞ or NaN.
		assertTrue(Double.isFinite(ex5.getFunctionObjective().value(x0)));
		double sum = x0.get(0) + x0.get(1);
		assertTrue(sum > 0.98 && sum < 1);
	}

	@Test
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void dynamicProblemKeepsItsDefinitions() {
		IFunctionXY<List<Double>, List<Double>, Double> obj = new IFunctionXY<List<Double>, List<Double>, Double>() {
			public Double value(List<Double> x, List<Double> y) { return x.get(0) - y.get(0); }
			public Object getParameter(String name) { return null; }
			public void setParameter(String name, Object value) {}
		};
		IFunctionXY<List<Double>, List<Double>, Double> next = new IFunctionXY<List<Double>, List<Double>, Double>() {
			public Double value(List<Double> x, List<Double> y) { return y.get(0); }
			public Object getParameter(String name) { return null; }
			public void setParameter(String name, Object value) {}
		};
		IFunctionXY<List<Double>, List<Double>, IDistributionDiscrete<Double>> random =
				new IFunctionXY<List<Double>, List<Double>, IDistributionDiscrete<Double>>() {
			public IDistributionDiscrete<Double> value(List<Double> x, List<Double> y) {
				return new DistributionDiscrete<Double>(Arrays.asList(y.get(0)), Arrays.asList(1.0));
			}
			public Object getParameter(String name) { return null; }
			public void setParameter(String name, Object value) {}
		};
		IConstraintX<List<Double>> anyX = new IConstraintX<List<Double>>() {
			public boolean belongToSet(List<Double> x) { return true; }
			public Double value(List<Double> x) { return 1.0; }
			public void setParameter(String name, Object value) {}
			public Object getParameter(String name) { return null; }
		};
		IConstraintXY<List<Double>, List<Double>> anyXY = new IConstraintXY<List<Double>, List<Double>>() {
			public boolean belongToSet(List<Double> x, List<Double> y) { return true; }
			public Double value(List<Double> x, List<Double> y) { return 1.0; }
			public Object getParameter(String name) { return null; }
			public void setParameter(String name, Object value) {}
		};
		// The full setProblem takes the objective, the random laws of motion, the terminal value
		// F, horizon 4, the state and state-control constraints, then two bound-and-count triples
		// ([0,1] with 3 points each) and the discrete set class.
		ProblemDynamicRnRm<IRnNode, IRnNode> problem = new ProblemDynamicRnRm<IRnNode, IRnNode>();
		List<Double> lo = Arrays.asList(0.0), hi = Arrays.asList(1.0);
		List<Integer> n = Arrays.asList(3);
		problem.setProblem(obj, Arrays.asList(random), F, 4, anyX, anyXY, lo, hi, n, lo, hi, n, (Class) SetDiscreteRnRm.class);
		// assertSame checks that the exact objects are stored, not replacements.
		assertSame(obj, problem.getObjFunction());
		assertSame(random, problem.getLawMotionRandom().get(0));
		assertSame(F, problem.getTerminalValueFunction());
		assertEquals(4, problem.getT());

		// a deterministic law moves to x' = y = 0.5, so the next state 0.25 has probability 0
		problem.setProblem(obj, Arrays.asList(next), anyXY, F);
		// After the four-argument setProblem, the law read back through getLawMotionRandom still
		// returns a distribution, so the deterministic next acts as a point mass at y = 0.5.
		IDistributionDiscrete<Double> d = problem.getLawMotionRandom().get(0).value(Arrays.asList(1.0), Arrays.asList(0.5));
		assertEquals(1.0, d.pdf(0.5), 0);
		assertEquals(0.0, d.pdf(0.25), 0);
	}
}
