/*
 * Extends ICalculatorFinance without adding any members.
 */
package torralia.finance.Munk.DynAssetAlloc2005.iLib.calculator.ch3_capm;

import torralia.finance.iLib.calculator.ICalculatorFinance;

public interface ICalculatorCAPMConstrained extends ICalculatorFinance {
}
