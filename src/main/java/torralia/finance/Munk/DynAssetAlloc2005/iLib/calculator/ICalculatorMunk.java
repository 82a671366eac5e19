/*
 * Finance calculator contract that adds one constant, KEY_CAPM.
 */
package torralia.finance.Munk.DynAssetAlloc2005.iLib.calculator;

import torralia.finance.iLib.calculator.ICalculatorFinance;

public interface ICalculatorMunk extends ICalculatorFinance {

    String KEY_CAPM = "capm";

}
