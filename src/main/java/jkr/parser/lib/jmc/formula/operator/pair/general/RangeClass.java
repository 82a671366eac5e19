package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "::" operator with priority 8: index range.
 */
public class RangeClass extends OperatorPairClass {

	public RangeClass() {
		super();
		// Shares priority 8 with :, | and ~.
		this.symbol = "::";
		this.priority = 8;
	}

}
