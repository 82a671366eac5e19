/*
 * Accepts a model that has a nonempty price sample or a nonempty return sample. Otherwise it
 * requires both historical expected returns and a covariance matrix, and throws ExceptionCAPM
 * naming whichever is missing.
 */
package torralia.finance.Munk.DynAssetAlloc2005.lib.ch3_capm.exception;

import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;

public class ValidatorCAPM {
	
	public void validateModel(ICAPM model) throws ExceptionCAPM {
		// block for price sample
		{
			List<List<Double>> prices = model.getPriceSample();
			if (prices != null && prices.size() != 0) {
				return;
			}
		}
		// block for return sample
		{
			List<List<Double>> returns = model.getReturnSample();
			if (returns != null && returns.size() != 0) {
				return;
			}
		}
		// block for historical returns
		List<Double> r = model.getReturnHist();
		List<List<Double>> omega = model.getSigma();
		if (r == null) {
			throw new ExceptionCAPM("vector of expected returns (r) is undefined");
		}
		if (omega == null) {
			throw new ExceptionCAPM("variance matrix of  returns (&Omega) is undefined");
		}
	}
}
