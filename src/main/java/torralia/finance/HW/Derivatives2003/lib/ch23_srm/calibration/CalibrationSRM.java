/*
 * Fits a short-rate model to an observed yield curve by least squares, optionally inside a bounded
 * solver search over nonlinear parameters. setYieldCurve must come first; a subclass's
 * runCalibration then evaluates ValueFn directly or through the Gauss-Seidel solver. Each
 * evaluation builds y and regressor columns X from the subclass's B, A1 and A2, runs ols, and
 * leaves y, X, b and SSE in shared fields that the subclass reads to set theta, alpha and sigma2.
 */
package torralia.finance.HW.Derivatives2003.lib.ch23_srm.calibration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.NameSRM;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calibration.ICalibrationSRM;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.calibration.model.CalibrationHWVasicek;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.calibration.model.CalibrationVasicek;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.optim.maxf.line.ILineSolver;
import dalnero.iLib.math.optim.maxf.unconstrained.IUnconstrainedSolver;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.optim.maxf.line.BinarySearch;
import dalnero.lib.math.optim.maxf.unconstrained.GaussSeidel;

public abstract class CalibrationSRM implements ICalibrationSRM {
	// input
	protected double y0;
	/**
	 * Its keySet order fixes the row order of y and of every X column, so each is built by walking
	 * keySet the same way.
	 */
	protected Map<Double, Double> yieldCurve;
	// output
	protected List<Double> theta = new ArrayList<Double>();
	protected Double sigma2;
	protected Double alpha;
	// optimization setup
	protected List<Double> pmin = new ArrayList<Double>();
	protected List<Double> pmax = new ArrayList<Double>();
	protected List<Double> p0 = new ArrayList<Double>();
	// data
	protected int n;
	protected Double SSE;
	protected List<Double> b;
	protected List<Double> y;
	/**
	 * Stored as columns: each inner list is one regressor with one value per maturity.
	 */
	protected List<List<Double>> X;
	// other
	protected IMatrixCalculator matrixCalculator = new MatrixCalculator();
	// configure solver
	protected IUnconstrainedSolver solver = new GaussSeidel();
	protected ILineSolver lineSolver = new BinarySearch();

	public CalibrationSRM() {
		solver.setLineSolver(lineSolver);
	}

	// functions

	protected abstract IFunctionX<List<Double>, Double> getP();

	protected abstract IFunctionX<List<Double>, Double> getB();

	protected abstract IFunctionX<List<Double>, Double> getA1();

	protected abstract IFunctionX<List<Double>, Double> getA2();

	/**
	 * Maps nonlinear parameters to minus the regression's SSE, so maximising it minimises fit
	 * error. A function whose flag is off is never evaluated, so a subclass may return null for
	 * it.
	 */
	public class ValueFn implements IFunctionX<List<Double>, Double> {
		private int xdim;
		private IFunctionX<List<Double>, Double> B;
		private IFunctionX<List<Double>, Double> A1;
		private IFunctionX<List<Double>, Double> A2;
		private boolean inclA1;
		private boolean inclA2;

		public ValueFn(int xdim, boolean inclA1, boolean inclA2) {
			this.xdim = xdim;
			this.inclA1 = inclA1;
			this.inclA2 = inclA2;

			// value functions
			B = CalibrationSRM.this.getB();
			A1 = CalibrationSRM.this.getA1();
			A2 = CalibrationSRM.this.getA2();
		}

		public Double value(List<Double> args) {
			// Rebuilt on every call, so after a search y and X hold the solver's last evaluation.
			CalibrationSRM.this.y = new ArrayList<Double>();
			CalibrationSRM.this.X = new ArrayList<List<Double>>();
			List<Double> _B = asList(B, args);
			List<Double> _A1 = inclA1 ? asList(A1, args) : null;
			List<Double> _A2 = inclA2 ? asList(A2, args) : null;
			Iterator<Double> _iB = _B.iterator();
			for (Double t : yieldCurve.keySet()) {
				Double yi = yieldCurve.get(t);
				Double Bi = _iB.next();
				// Response is -ln P(t) less the part due to y0: a yield of 0.05 at t = 2 with y0 =
				// 0.04 and B = 2 gives 0.10 - 0.08 = 0.02.
				y.add(yi * t - (Bi * y0));
			}
			if (inclA1)
				X.add(_A1);
			if (inclA2)
				X.add(_A2);
			ols();
			return -SSE;
		}

		public void setParameter(String name, Object value) throws ClassCastException {
		}

		public Object getParameter(String name) {
			return name.equals("xdim") ? xdim : null;
		}
	}

	/**
	 * NameSRM.RW maps to CalibrationHWVasicek, Vasicek to CalibrationVasicek; other names return
	 * null.
	 */
	public static ICalibrationSRM newInstance(NameSRM name) {
		if (name.equals(NameSRM.RW)) {
			return new CalibrationHWVasicek();
		} else if (name.equals(NameSRM.Vasicek)) {
			return new CalibrationVasicek();
		} else {
			return null;
		}
	}

	public void setYieldCurve(Map<Double, Double> yieldCurve, double y0) {
		this.n = yieldCurve.size();
		this.y0 = y0;
		this.yieldCurve = yieldCurve;
	}

	@Override
	public List<Double> getDriftParameters() {
		return theta;
	}

	@Override
	public Double getMeanReversionParameter() {
		return alpha;
	}

	public Double getVolatilityParameter() {
		return sigma2;
	}

	@Override
	public Map<Double, Double> getYieldCurveProj() {
		Map<Double, Double> yc = new LinkedHashMap<Double, Double>();
		IFunctionX<List<Double>, Double> P = getP();
		List<Double> args = new ArrayList<Double>();
		args.add(0d);
		for (Double _theta : theta)
			args.add(_theta);
		args.add(alpha);
		args.add(sigma2);

		for (Double t : yieldCurve.keySet()) {
			// A zero maturity is priced at 0.0001 to keep the division finite, but the yield is
			// still stored under key 0.
			Double _t = t == 0. ? .0001 : t;
			args.set(0, _t);
			Double Pt = P.value(args);
			// Turns the bond price into a continuous yield; P = 0.95 at t = 1 gives about 0.0513.
			Double yt = -Math.log(Pt) / _t;
			yc.put(t, yt);
		}
		return yc;
	}

	@Override
	public List<List<Double>> getX() {
		return X;
	}

	@Override
	public List<Double> getY() {
		return y;
	}

	protected List<Double> ols() {
		// utils
		List<List<Double>> XT = matrixCalculator.transpose_A(X);
		// With k columns of length n this is the k by k moment matrix; with X y / n below, b = (X
		// X^T)^-1 X y, the 1/n factors cancelling. It is singular if there are fewer than k
		// maturities or the columns are collinear.
		List<List<Double>> XX = matrixCalculator.times_ABc(X, XT, 1 / (double) n);
		List<List<Double>> XXinv = matrixCalculator.inverse_A(XX);

		// parameter estimates
		b = matrixCalculator.times_cAx(1, XXinv, matrixCalculator.times_cAx(1 / (double) n, X, y));

		// The second coefficient is floored at zero; with both columns present subclasses read it
		// as sigma^2, a variance.
		if (b.size() >= 2 && b.get(1) < 0)
			b.set(1, 0d);

		// sse
		List<Double> yhat = matrixCalculator.times_cAx(1, XT, b);
		List<Double> res = matrixCalculator.linsum_xy(1, y, -1, yhat);
		SSE = matrixCalculator.times_cxy(1, res, res);

		return b;
	}

	/**
	 * Puts a maturity slot before the given parameters, so args [10] becomes [t, 10] for each t,
	 * giving one column aligned with y.
	 */
	protected List<Double> asList(IFunctionX<List<Double>, Double> Ft, List<Double> args) {
		List<Double> X = new ArrayList<Double>();

		List<Double> _args = new ArrayList<Double>();
		_args.add(0d);
		for (Double arg : args)
			_args.add(arg);

		for (Double t : yieldCurve.keySet()) {
			_args.set(0, t);
			Double ft = Ft.value(_args);
			X.add(ft);
		}

		return X;
	}

	public abstract static class F implements IFunctionX<List<Double>, Double> {
		protected int xdim;

		protected F(int xdim) {
			this.xdim = xdim;
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
		}

		@Override
		public Object getParameter(String name) {
			return name.equals("xdim") ? xdim : 0;
		}
	}

}
