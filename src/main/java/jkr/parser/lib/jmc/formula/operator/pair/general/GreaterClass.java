package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary ">" operator with priority 10: greater than (dates: days forward).
 */
public class GreaterClass extends OperatorPairClass {

	public GreaterClass() {
		super();
		// Same priority 10 as < and the other comparisons.
		this.symbol = ">";
		this.priority = 10;
	}

}
