/*
 * Declares the binary "*" multiplication operator with priority 6, shared with "/", "%" and "*>".
 */
package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "*" operator with priority 6: multiplication.
 */
public class MultiplyClass extends OperatorPairClass {

	public MultiplyClass() {
		super();
		this.symbol = "*";
		this.priority = 6;
	}

}
