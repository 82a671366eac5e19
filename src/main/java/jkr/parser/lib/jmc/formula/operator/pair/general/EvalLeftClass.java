package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "<-?" operator with priority 13: evaluates the left argument into the right one (write).
 */
public class EvalLeftClass extends OperatorPairClass {

	public EvalLeftClass() {
		super();
		// Mirrors ->? in EvalRightClass, with the same priority 13.
		this.symbol = "<-?";
		this.priority = 13;
	}

}
