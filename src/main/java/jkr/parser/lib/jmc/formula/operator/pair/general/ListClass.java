package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary ":" operator with priority 8: list of integers between two numbers.
 */
public class ListClass extends OperatorPairClass {

	public ListClass() {
		super();
		// Differs from :: in RangeClass only in symbol; both use priority 8.
		this.symbol = ":";
		this.priority = 8;
	}

}
