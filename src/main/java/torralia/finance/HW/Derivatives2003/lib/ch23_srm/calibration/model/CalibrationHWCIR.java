package torralia.finance.HW.Derivatives2003.lib.ch23_srm.calibration.model;

import java.util.Arrays;
import java.util.List;

/**
 * CIR process without mean reversion, dr = theta dt + sigma sqrt(r) dW, as Hull-White (Vasicek) is
 * Vasicek without it: the search is over sigma^2 alone.
 */
public class CalibrationHWCIR extends CalibrationCIR {

	public CalibrationHWCIR() {
		pmin = Arrays.asList(1e-6d);
		pmax = Arrays.asList(.1d);
		p0 = Arrays.asList(.01d);
	}

	@Override
	protected double a(List<Double> args) {
		return 0;
	}
}
