package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "||" operator with priority 12: logical or.
 */
public class OrClass extends OperatorPairClass {

	public OrClass() {
		super();
		// Priority 12, one step from && at 11.
		this.symbol = "||";
		this.priority = 12;
	}

}
