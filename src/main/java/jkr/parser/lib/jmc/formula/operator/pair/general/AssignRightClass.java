package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "=>" operator with priority 13: key => value map entry.
 */
public class AssignRightClass extends OperatorPairClass {

	public AssignRightClass() {
		super();
		// Shares priority 13 with <-?, ->?, += and the node operators.
		this.symbol = "=>";
		this.priority = 13;
	}

}
