package torralia.finance.Munk.DynAssetAlloc2005.lib.calculator.ch3_capm;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.calculator.ch3_capm.ICalculatorCAPMConstrained;
import torralia.finance.lib.calculator.CalculatorFinance;

/**
 * The <code>CalculatorCAPMConstrained</code> is a library class for
 * financial models.
 */

public class CalculatorCAPMConstrained extends CalculatorFinance implements ICalculatorCAPMConstrained {}
