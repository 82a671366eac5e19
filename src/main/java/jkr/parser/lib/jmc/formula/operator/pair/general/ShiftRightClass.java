package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary ">>" operator with priority 9: shift right (dates: months forward).
 */
public class ShiftRightClass extends OperatorPairClass {

	public ShiftRightClass() {
		super();
		// Same priority 9 as <<, >>> and &.
		this.symbol = ">>";
		this.priority = 9;
	}

}
