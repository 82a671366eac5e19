package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "<->" operator with priority 13: replaces the left node by the right one.
 */
public class ReplaceClass extends OperatorPairClass {

	public ReplaceClass() {
		super();
		// Priority 13, shared with the other node operators.
		this.symbol = "<->";
		this.priority = 13;
	}

}
