package torralia.finance.HW.Derivatives2003.lib.ch23_srm.calibration.model;

import java.util.List;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calibration.model.ICalibrationCIR;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.calibration.CalibrationSRM;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public class CalibrationCIR extends CalibrationSRM implements ICalibrationCIR {
	/**
	 * Duration-like factor B(t) = t, the same as the Ho-Lee case.
	 */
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

	@Override
	public void runCalibration() {
	}

	@Override
	protected IFunctionX<List<Double>, Double> getP() {
		return null;
	}

	@Override
	protected IFunctionX<List<Double>, Double> getB() {
		return new B();
	}

	@Override
	protected IFunctionX<List<Double>, Double> getA1() {
		return null;
	}

	@Override
	protected IFunctionX<List<Double>, Double> getA2() {
		return null;
	}
}
