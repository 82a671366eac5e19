/*
 * Converts a CAPM calculator into a list of lists when the right operand equals
 * "calculator-fields", using a converter created once per operator instance. Any other key returns
 * null.
 */
package torralia.finance.jmc.operation.Munk.DynAssetAlloc2005.ch3_capm;

import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.calculator.ch3_capm.ICalculatorCAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.utils.ch3_capm.IConverterCalculatorCAPM;
import torralia.finance.Munk.DynAssetAlloc2005.lib.utils.ch3_capm.ConverterCalculatorCAPM;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * 
 * GetCAPMCalcKey(ICalculatorCAPM,String) gets the calculator field of a CAPM
 * object as a list/array (list of lists).
 * 
 * 
 */
public class GetCAPMCalcKey
		extends OperatorPair<ICalculatorCAPM, String, Object> {
	
	//properties
	
	public static String KEY_CALC_FIELDS = "calculator-fields";
	
	private IConverterCalculatorCAPM converterCalculatorCAPM;
	
	//constructors
	
	public GetCAPMCalcKey() {
		super();
		
		converterCalculatorCAPM = new ConverterCalculatorCAPM();
	}
	
	//methods

	@Override
	public Object transform(ICalculatorCAPM calc,
			String key) {

		// The key must be non-null, because equals is called on it; the match is exact and
		// case-sensitive.
		if (key.equals(KEY_CALC_FIELDS)) {

			List<List<Object>> out = converterCalculatorCAPM.calculatorToArray(calc);

			return out;
		}

		// An unknown key gives null instead of an error, so callers must check for null.
		return null;
	}

	@Override
	public String getDescription() {

		return "get fields of CAPM calculator";
	}

}
