package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "<<<" operator with priority 9: double shift left (dates: years back).
 */
public class ShiftLeftDblClass extends OperatorPairClass {

	public ShiftLeftDblClass() {
		super();
		// Same priority 9 as <<; the extra character selects years.
		this.symbol = "<<<";
		this.priority = 9;
	}

}
