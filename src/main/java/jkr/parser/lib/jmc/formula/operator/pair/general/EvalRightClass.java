package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "->?" operator with priority 13: evaluates the right argument on the left one (search, keys, runs).
 */
public class EvalRightClass extends OperatorPairClass {

	public EvalRightClass() {
		super();
		// Mirrors <-? in EvalLeftClass, with the same priority 13.
		this.symbol = "->?";
		this.priority = 13;
	}

}
