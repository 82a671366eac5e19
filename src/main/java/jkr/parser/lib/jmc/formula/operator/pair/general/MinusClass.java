/*
 * Declares the binary "-" subtraction operator with priority 7, the same level as "+".
 */
package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "-" operator with priority 7: subtraction.
 */
public class MinusClass extends OperatorPairClass {

	public MinusClass() {
		super();
		this.symbol = "-";
		this.priority = 7;
	}

}
