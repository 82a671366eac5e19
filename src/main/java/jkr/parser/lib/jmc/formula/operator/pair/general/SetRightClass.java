package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary ">=>" operator with priority 13: adds the right node as child of the left one.
 */
public class SetRightClass extends OperatorPairClass {

	public SetRightClass() {
		super();
		// Reverse of <=< in SetLeftClass, with the same priority 13.
		this.symbol = ">=>";
		this.priority = 13;
	}

}
