package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "&&" operator with priority 11: logical and.
 */
public class AndClass extends OperatorPairClass {

	public AndClass() {
		super();
		this.symbol = "&&";
		// Priority 11 sits between == at 10 and || at 12.
		this.priority = 11;
	}

}
