/*
 * Declares the binary "/" division operator with priority 6, the same level as "*", "%" and "*>".
 */
package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "/" operator with priority 6: division.
 */
public class DivideClass extends OperatorPairClass {

	public DivideClass() {
		super();
		this.symbol = "/";
		this.priority = 6;
	}

}
