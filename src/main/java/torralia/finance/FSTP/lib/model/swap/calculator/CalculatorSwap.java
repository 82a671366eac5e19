package torralia.finance.FSTP.lib.model.swap.calculator;

import torralia.finance.FSTP.lib.calculator.CalculatorInterpolation;
import torralia.finance.FSTP.lib.model.irb.ConstantsIRB;

/**
 * Calculator for theoretical SWAP calculations
 */

public class CalculatorSwap extends CalculatorInterpolation {

	protected Double units = ConstantsIRB.units;

	/**
	 * yield calculation
	 * 
	 * @param yield
	 * @param tenor
	 * @param dayCountFrom
	 * @param dayCountTo
	 * @return
	 */
	public Double swap(Double yield, Double tenor, String dayCountFrom, String dayCountTo) {
		// Labels are normalised first, so the "ACT/360" comparisons below act on canonical names.
		dayCountFrom = ConstantsIRB.getDayCount(dayCountFrom);
		dayCountTo = ConstantsIRB.getDayCount(dayCountTo);
		// Converts only between ACT/360 and any other convention, using the 365 over 360 ratio.
		// For example, 3.6 becomes 3.65. Every other pair is returned unchanged.
		if (dayCountFrom.equals("ACT/360") && !dayCountTo.equals("ACT/360")) {
			return yield * 365.0d / 360.0d;
		} else if (!dayCountFrom.equals("ACT/360") && dayCountTo.equals("ACT/360")) {
			return yield * 360.0d / 365.0d;
		} else {
			return yield;
		}
	}

	/**
	 * yield calculation
	 * 
	 * @param yield
	 * @param yieldRf
	 * @param freqFrom
	 * @param freqTo
	 * @return
	 */
	public Double swap(Double yield, Double yieldRf, Double freqFrom, Double freqTo) {
		if (freqFrom.equals(freqTo)) {
			return yield;
		} else {
			// Uses rates scaled by units. With equal frequencies the two terms cancel, which is
			// why equal frequencies return early.
			Double dy = ((yield / freqFrom) * (Math.pow(1.0d + yieldRf / (units * freqFrom), freqFrom - 1.0d) - 1.0d))
					- ((yield / freqTo) * (Math.pow(1.0d + yieldRf / (units * freqTo), freqTo - 1.0d) - 1.0d));

			return yield + dy;
		}
	}

}
