package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "!!" operator with priority 13: applies a style to a node.
 */
public class AccentClass extends OperatorPairClass {

	public AccentClass() {
		super();
		// Shares priority 13 with the other node and assignment operators.
		this.symbol = "!!";
		this.priority = 13;
	}

}
