package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "<<" operator with priority 9: shift left (dates: months back).
 */
public class ShiftLeftClass extends OperatorPairClass {

	public ShiftLeftClass() {
		super();
		// Same priority 9 as & and the other shift operators.
		this.symbol = "<<";
		this.priority = 9;
	}

}
