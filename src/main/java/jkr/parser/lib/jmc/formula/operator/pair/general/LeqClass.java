package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "<=" operator with priority 10: less or equal.
 */
public class LeqClass extends OperatorPairClass {

	public LeqClass() {
		super();
		// The symbol also begins <=<, which has its own class at priority 13.
		this.symbol = "<=";
		this.priority = 10;
	}

}
