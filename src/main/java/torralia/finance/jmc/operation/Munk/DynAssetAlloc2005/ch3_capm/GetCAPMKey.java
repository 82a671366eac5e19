/*
 * Returns the input, the output or the investors of a CAPM object as a list of lists, chosen by an
 * exact string key. The first two use the CAPM converter and the investors use a separate investor
 * converter; both converters are built once in the constructor and reused. Any unmatched key
 * returns null.
 */
package torralia.finance.jmc.operation.Munk.DynAssetAlloc2005.ch3_capm;

import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.utils.ch3_capm.IConverterCAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.utils.ch3_capm.IConverterInvestor;
import torralia.finance.Munk.DynAssetAlloc2005.lib.utils.ch3_capm.ConverterCAPM;
import torralia.finance.Munk.DynAssetAlloc2005.lib.utils.ch3_capm.ConverterInvestor;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * 
 * GetCAPMKey(ICAPM,String) gets a CAPM field (CAPM Input, Output or Investors)
 * as a list/array (list of lists).
 * 
 * 
 */
public class GetCAPMKey
		extends OperatorPair<ICAPM, String, Object> {
	
	//properties
	
	/** KEY_INPUT = "capm-input" (CAPM Input) */
	public static final String KEY_INPUT = "capm-input";
	
	/** KEY_OUTPUT = "capm-output" (CAPM Output) */
	public static final String KEY_OUTPUT = "capm-output";
	
	/** KEY_INVESTOR = "capm-investors" (CAPM Investor) */
	public static final String KEY_INVESTOR = "capm-investors";
	
	/** CAPM converter */
	private IConverterCAPM converterCAPM;
	
	/** Investor converter */
	private IConverterInvestor converterInvestor;
	
	//constructors
	
	public GetCAPMKey() {
		super();
		
		converterCAPM = new ConverterCAPM();
		converterInvestor = new ConverterInvestor();
	}
	
	//methods

	@Override
	public Object transform(ICAPM capm,
			String key) {

		// The key must be non-null; comparison is exact and case-sensitive, so "CAPM-INPUT" falls
		// through to null.
		if (key.equals(KEY_INPUT)) {

			List<List<Object>> out = converterCAPM.inputToArray(capm);

			return out;
		}
		else if (key.equals(KEY_OUTPUT)) {

			List<List<Object>> out = converterCAPM.outputToArray(capm);

			return out;
		}
		else if (key.equals(KEY_INVESTOR)) {

			// The arguments null and 30 are passed unchanged to the investor converter on every
			// call.
			List<List<Object>> out = converterInvestor.investorsToArray(capm,
					null,
					30);

			return out;
		}

		// Reached for any key other than the three constants.
		return null;
	}

	@Override
	public String getDescription() {

		return "Return the output of a CAPM object for a given key.";
	}

}
