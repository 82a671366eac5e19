/*
 * Implementation of IFormulasSRM that declares no members of its own.
 */
package torralia.finance.HW.Derivatives2003.lib.ch23_srm.calculator;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calculator.IFormulasSRM;

public class FormulasSRM
	implements IFormulasSRM {

}
