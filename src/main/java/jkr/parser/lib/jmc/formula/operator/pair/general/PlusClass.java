/*
 * Declares the binary "+" addition operator with priority 7, the same level as "-".
 */
package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "+" operator with priority 7: addition.
 */
public class PlusClass extends OperatorPairClass {

	public PlusClass() {
		super();
		this.symbol = "+";
		this.priority = 7;
	}

}
