package torralia.finance.Munk.DynAssetAlloc2005.iLib.utils.ch3_capm;

import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.calculator.ch3_capm.ICalculatorCAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.utils.IArrayConverter;

/**
 * The <code>IConverterCalculatorCAPM</code> converts a CAPM calculator
 * (<code>ICalculatorCAPM</code>) to an array.
 */

public interface IConverterCalculatorCAPM extends IArrayConverter {

	/**
	 * 
	 * @param calculator - the calculator in the Capital Asset Pricing Model (CAPM).
	 * @return list of <code>List<Object></code> - an array of
	 * the inputs and outputs of the CAPM calculator
	 */
	public List<List<Object>> calculatorToArray(ICalculatorCAPM calculator);
}
