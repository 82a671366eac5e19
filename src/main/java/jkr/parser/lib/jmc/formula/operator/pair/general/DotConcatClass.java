/*
 * Declares ".&", the element-by-element form of "&", keeping its priority 9 and setting the
 * dot-operator flag.
 */
package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary ".&" operator with priority 9: element-by-element concatenation.
 */
public class DotConcatClass extends OperatorPairClass {

	public DotConcatClass() {
		super();
		this.symbol = ".&";
		this.priority = 9;
		this.isDotOperator = true;
	}

}
