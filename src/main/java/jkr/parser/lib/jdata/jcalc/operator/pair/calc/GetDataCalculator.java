/*
 * Registers the get operator for a DataCalculator with a String key, as set up in
 * LibraryOperatorPairDataCalc.
 */
package jkr.parser.lib.jdata.jcalc.operator.pair.calc;

import jkr.parser.lib.jdata.calculator.DataCalculator;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class GetDataCalculator extends OperatorPair<DataCalculator, String, Object> {
	
	@SuppressWarnings("unchecked")
	@Override
	public Object transform(DataCalculator calc, String key) {

		// Returns null whatever the calculator or key.
		return null;
	}

	@Override
	public String getDescription() {
		return "Get a field of the calculator specified by the key.";
	}

}
