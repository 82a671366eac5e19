/*
 * Declares "./", the element-by-element form of "/", keeping priority 6 and setting the
 * dot-operator flag.
 */
package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "./" operator with priority 6: element-by-element division.
 */
public class DotDivideClass extends OperatorPairClass {

	public DotDivideClass() {
		super();
		this.symbol = "./";
		this.priority = 6;
		this.isDotOperator = true;
	}

}
