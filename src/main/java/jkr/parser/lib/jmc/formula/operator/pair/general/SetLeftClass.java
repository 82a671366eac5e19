package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "<=<" operator with priority 13: adds the right node as parent of the left one.
 */
public class SetLeftClass extends OperatorPairClass {

	public SetLeftClass() {
		super();
		// Reverse of >=> in SetRightClass, with the same priority 13.
		this.symbol = "<=<";
		this.priority = 13;
	}

}
