package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary ">=" operator with priority 10: greater or equal.
 */
public class GeqClass extends OperatorPairClass {

	public GeqClass() {
		super();
		// Same priority 10 as >, <, <= and ==.
		this.symbol = ">=";
		this.priority = 10;
	}

}
