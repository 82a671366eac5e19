package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary ">>>" operator with priority 9: double shift right (dates: years forward).
 */
public class ShiftRightDblClass extends OperatorPairClass {

	public ShiftRightDblClass() {
		super();
		// Same priority 9 as >>; the extra character selects years.
		this.symbol = ">>>";
		this.priority = 9;
	}

}
