/*
 * Pair operator that reads one field of a one-dimensional non-linear regression, picked by a
 * string key.
 */
package dalnero.lib.jmc.operator.pair.stats.regression;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.stats.regression.nonlinear.IRegressionNonLinear1D;

public class GetNonLinearReg1DString 
		extends OperatorPair<IRegressionNonLinear1D, String, Object> {

	@Override
	public Object transform(IRegressionNonLinear1D reg, String key) {
		// Keys are matched exactly and case-sensitively; any key other than "yhat" or "windowSize"
		// yields null, and a null key throws here.
		if (key.equals("yhat")) {
			return reg.getYhat();
		} else if (key.equals("windowSize")) {
			return reg.getWindowSizeValue();
		}
		return null;
	}

	@Override
	public String getDescription() {
		return "Get the field of a non-linear regression object (using yhat or windowSize as a key)";
	}

}
