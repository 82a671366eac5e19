package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "<>" operator with priority 13: encloses a node.
 */
public class EncloseClass extends OperatorPairClass {

	public EncloseClass() {
		super();
		// Priority 13, the level shared by the node operators.
		this.symbol = "<>";
		this.priority = 13;
	}

}
