/*
 * Declares the binary "&" concatenation operator with priority 9, shared with ".&" and the shift
 * operators.
 */
package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "&" operator with priority 9: concatenation.
 */
public class ConcatClass extends OperatorPairClass {

	public ConcatClass() {
		super();
		this.symbol = "&";
		this.priority = 9;
	}

}
