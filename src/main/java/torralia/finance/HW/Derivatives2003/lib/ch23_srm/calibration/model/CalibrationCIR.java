package torralia.finance.HW.Derivatives2003.lib.ch23_srm.calibration.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calibration.model.ICalibrationCIR;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.calibration.CalibrationSRM;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.optim.maxf.line.LineSearchParameter;

public class CalibrationCIR extends CalibrationSRM implements ICalibrationCIR {
	/**
	 * Duration-like factor B(t) = 2(e^(gt)-1)/((g+a)(e^(gt)-1)+2g), g = sqrt(a^2+2 sigma^2).
	 */
	private class B extends F {
		private B() {
			super(3);
		}

		@Override
		public Double value(List<Double> args) {
			Double t = args.get(0);
			return B(t, a(args), s2(args));
		}
	}

	/**
	 * -ln A(t) = theta * A1(t), A1 = -(2/sigma^2) ln(2g e^((a+g)t/2)/((g+a)(e^(gt)-1)+2g)).
	 */
	private class A1 extends F {
		private A1() {
			super(3);
		}

		@Override
		public Double value(List<Double> args) {
			Double t = args.get(0);
			return A1(t, a(args), s2(args));
		}
	}

	private class P extends F {
		private P() {
			super(4);
		}

		@Override
		public Double value(List<Double> args) {
			Double t = args.get(0);
			Double theta = args.get(1);
			Double a = args.get(2);
			Double sigma2 = args.get(3);
			return Math.exp(-theta * A1(t, a, sigma2) - B(t, a, sigma2) * y0);
		}
	}

	// constructor
	public CalibrationCIR() {
		// The search parameters are alpha and sigma^2.
		pmin = Arrays.asList(.01d, 1e-6d);
		pmax = Arrays.asList(10d, .1d);
		p0 = Arrays.asList(1d, .01d);
		// sigma^2 is small, so the line search steps finer than its default 0.001
		lineSolver.setParameter(LineSearchParameter.EPSILON.getLabel(), 1e-7);
	}

	// functions
	@Override
	public void runCalibration() {
		ValueFn F = new ValueFn(0, true, false);
		List<Double> p = solver.getArgMax(F, p0, pmin, pmax);
		// the OLS is rerun at the solution, so b belongs to it
		F.value(p);
		List<Double> args = new ArrayList<Double>(p);
		args.add(0, 0d); // maturity slot
		alpha = a(args);
		sigma2 = s2(args);
		// theta = alpha times the long-run level
		theta = Arrays.asList(b.get(0));
	}

	/** mean reversion in the arguments (maturity first) */
	protected double a(List<Double> args) {
		return args.get(1);
	}

	/** sigma^2 in the arguments (maturity first) */
	protected double s2(List<Double> args) {
		return args.get(args.size() - 1);
	}

	private static double B(double t, double a, double s2) {
		double g = Math.sqrt(a * a + 2 * s2);
		double e = Math.exp(g * t) - 1;
		return 2 * e / ((g + a) * e + 2 * g);
	}

	private static double A1(double t, double a, double s2) {
		double g = Math.sqrt(a * a + 2 * s2);
		double e = Math.exp(g * t) - 1;
		return -2 / s2 * Math.log(2 * g * Math.exp((a + g) * t / 2) / ((g + a) * e + 2 * g));
	}

	@Override
	protected IFunctionX<List<Double>, Double> getP() {
		return new P();
	}

	@Override
	protected IFunctionX<List<Double>, Double> getB() {
		return new B();
	}

	@Override
	protected IFunctionX<List<Double>, Double> getA1() {
		return new A1();
	}

	@Override
	protected IFunctionX<List<Double>, Double> getA2() {
		return null;
	}
}
