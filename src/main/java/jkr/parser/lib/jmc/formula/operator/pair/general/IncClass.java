package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "+=" operator with priority 13: adds to a wrapped value.
 */
public class IncClass extends OperatorPairClass {

	public IncClass() {
		super();
		// Priority 13, like the assignment-style operators <-? and =>.
		this.symbol = "+=";
		this.priority = 13;
	}

}
