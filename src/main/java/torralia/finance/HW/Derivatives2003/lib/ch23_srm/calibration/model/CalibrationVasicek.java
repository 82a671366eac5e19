/*
 * Calibrates Vasicek by searching over the mean-reversion speed alone; for each trial alpha the
 * remaining coefficients enter linearly and come from the regression. The response yield times t
 * less B(t) y0 is regressed on t - B for beta and on the convexity column for sigma^2, and theta
 * is then alpha times beta.
 */
package torralia.finance.HW.Derivatives2003.lib.ch23_srm.calibration.model;

import java.util.Arrays;
import java.util.List;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calibration.model.ICalibrationVasicek;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.calibration.CalibrationSRM;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public class CalibrationVasicek extends CalibrationSRM implements ICalibrationVasicek {
	// inner classes for value functions
	private class A1 extends F {
		private A1() {
			super(2);
		}

		@Override
		public Double value(List<Double> args) {
			Double t = args.get(0);
			Double a = args.get(1);

			Double B = (1 - Math.exp(-a * t)) / a;
			// For a = 10 and t = 1, B is about 0.1, so this column is about 0.9.
			Double A11 = -(B - t);
			return A11;
		}
	}

	private class A2 extends F {
		private A2() {
			super(2);
		}

		@Override
		public Double value(List<Double> args) {
			Double t = args.get(0);
			Double a = args.get(1);

			Double B = (1 - Math.exp(-a * t)) / a;
			Double A21 = B * B / (4 * a) + (B - t) / (2 * a * a);
			return A21;
		}
	}

	private class B extends F {
		private B() {
			super(2);
		}

		@Override
		public Double value(List<Double> args) {
			Double t = args.get(0);
			Double a = args.get(1);
			// In steady state B is just t and the t - B column is left out, so b holds only
			// sigma^2.
			Double B1 = isSteadyState ? t : (1 - Math.exp(-a * t)) / a;
			return B1;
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

			Double beta = theta / a;
			Double B = (1 - Math.exp(-a * t)) / a;
			// Same algebra as the regression: -ln P = beta(t - B) + sigma^2 A2 + B y0, with beta =
			// theta/a.
			Double A = Math.exp((B - t) * (beta - sigma2 / (2 * a * a)) - sigma2 * B * B / (4 * a));
			Double P1 = A * Math.exp(-B * y0);
			return P1;
		}
	}

	// variables
	private boolean isSteadyState;

	// constructor
	public CalibrationVasicek() {
		// The lower bound keeps alpha away from zero, where B's division by a gives 0/0.
		pmin = Arrays.asList(.1d);
		pmax = Arrays.asList(250d);
		p0 = Arrays.asList(10d);

		isSteadyState = false;
	}

	// functions
	@Override
	public void runCalibration() {
		ValueFn F = new ValueFn(0, !isSteadyState, true);
		List<Double> _alpha = solver.getArgMax(F, p0, pmin, pmax);
		alpha = _alpha.get(0);
		// theta is alpha times beta read from b; in steady state y0 stands in for beta.
		theta = Arrays.asList(alpha * (isSteadyState ? y0 : b.get(0)));
		sigma2 = b.get(isSteadyState ? 0 : 1);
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
		return new A2();
	}

}
