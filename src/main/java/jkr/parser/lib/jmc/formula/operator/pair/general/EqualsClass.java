/*
 * Declares the binary "==" equality operator with priority 10, the level shared by the other
 * comparisons.
 */
package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "==" operator with priority 10: equality.
 */
public class EqualsClass extends OperatorPairClass {

	public EqualsClass() {
		super();
		this.symbol = "==";
		this.priority = 10;
	}

}
