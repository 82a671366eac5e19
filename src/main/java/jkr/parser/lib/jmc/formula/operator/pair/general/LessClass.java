package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "<" operator with priority 10: less than (dates: days back).
 */
public class LessClass extends OperatorPairClass {

	public LessClass() {
		super();
		// Same priority 10 as >, while << and <<< use 9.
		this.symbol = "<";
		this.priority = 10;
	}

}
