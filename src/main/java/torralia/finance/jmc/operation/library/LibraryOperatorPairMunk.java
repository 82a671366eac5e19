/*
 * Registers the CAPM field readers under one get dispatcher, keyed by left-operand type with a
 * String right operand, and stores it in the binary-operator library under its symbol.
 */
package torralia.finance.jmc.operation.library;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.calculator.ch3_capm.ICalculatorCAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;
import torralia.finance.jmc.operation.Munk.DynAssetAlloc2005.ch3_capm.GetCAPMCalcKey;
import torralia.finance.jmc.operation.Munk.DynAssetAlloc2005.ch3_capm.GetCAPMKey;

import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.GetClass;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPair;

public class LibraryOperatorPairMunk extends LibraryOperatorPair {

	// properties

	protected IOperatorPairClass get;

	// methods

	@Override
	protected void registerOperators() {

		get = new GetClass();

		// The String operand is the key that selects the returned field, for example
		// "calculator-fields".
		get.addOperator(ICalculatorCAPM.class, String.class,
				new GetCAPMCalcKey());
		// The ICAPM keys are "capm-input", "capm-output" and "capm-investors".
		get.addOperator(ICAPM.class, String.class, new GetCAPMKey());

		library.put(get.getSymbol(), get);

	}

}
