/*
 * Calibrates a drift-and-variance model with no mean reversion by a single regression and no
 * parameter search. Yield times maturity, less t y0, is regressed on t^2/2 for theta and -t^3/6
 * for sigma^2, and P prices bonds from the fitted pair.
 */
package torralia.finance.HW.Derivatives2003.lib.ch23_srm.calibration.model;

import java.util.ArrayList;
import java.util.List;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calibration.model.ICalibrationHWVasicek;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.calibration.CalibrationSRM;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public class CalibrationHWVasicek extends CalibrationSRM implements ICalibrationHWVasicek {
	// inner classes for Value Functions
	private class A1 extends F {
		private A1() {
			super(1);
		}

		@Override
		public Double value(List<Double> args) {
			Double t = args.get(0);
			Double A11 = t * t / 2d;
			return A11;
		}
	}

	private class A2 extends F {
		private A2() {
			super(1);
		}

		@Override
		public Double value(List<Double> args) {
			Double t = args.get(0);
			// At t = 2 the two columns are 2 and -1.333; a zero-theta fit keeps only this one.
			Double A21 = -t * t * t / 6.;
			return A21;
		}
	}

	private class B extends F {
		private B() {
			super(1);
		}

		@Override
		public Double value(List<Double> args) {
			Double t = args.get(0);
			return t;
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
			Double sigma2 = args.get(3);
			Double A = Math.exp(-theta * t * t / 2. + sigma2 * t * t * t / 6.);
			Double P1 = A * Math.exp(-t * y0);
			return P1;
		}
	}

	// field variables
	private boolean isThetaZero = false;

	@Override
	public void setThetaZero(boolean isThetaZero) {
		this.isThetaZero = isThetaZero;
	}

	@Override
	public void runCalibration() {
		// With theta fixed at zero the t^2/2 column is left out, so b has one entry, sigma^2;
		// otherwise b is [theta, sigma^2]. An empty argument list suffices because these columns
		// read only the maturity.
		ValueFn F = new ValueFn(0, !isThetaZero, true);
		List<Double> args = new ArrayList<Double>();
		F.value(args);
		theta.clear();
		theta.add(isThetaZero ? 0 : b.get(0));
		// Fixed at zero because this model has no mean reversion term.
		alpha = 0d;
		sigma2 = b.get(isThetaZero ? 0 : 1);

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
