/*
 * Empty subclass that binds the finance calculator base to ICalculatorMunk and adds no behaviour.
 */
package torralia.finance.Munk.DynAssetAlloc2005.lib.calculator;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.calculator.ICalculatorMunk;
import torralia.finance.lib.calculator.CalculatorFinance;

public class CalculatorMunk extends CalculatorFinance implements ICalculatorMunk {}
