/*
 * Registers the operator that runs the CAPM calculator in the single-operand library. The exec
 * dispatcher chooses the operator by the operand's type and is stored under its own symbol; the
 * operator runs the CAPM and returns the same calculator.
 */
package torralia.finance.jmc.operation.library;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.calculator.ch3_capm.ICalculatorCAPM;
import torralia.finance.jmc.operation.Munk.DynAssetAlloc2005.ch3_capm.ExecCAPMCalc;

import jkr.parser.iLib.math.formula.operator.single.IOperatorSingleClass;
import jkr.parser.lib.jmc.formula.operator.single.general.ExecClass;
import jkr.parser.lib.jmc.formula.operator.single.library.LibraryOperatorSingle;

public class LibraryOperatorSingleMunk extends LibraryOperatorSingle {

	// properties

	protected IOperatorSingleClass evalR;

	// methods

	@Override
	protected void registerOperators() {

		evalR = new ExecClass();

		// Only one operand type is registered, so other types have no operator in this dispatcher.
		evalR.addOperator(ICalculatorCAPM.class,
				new ExecCAPMCalc());

		library.put(evalR.getSymbol(), evalR);

	}

}
