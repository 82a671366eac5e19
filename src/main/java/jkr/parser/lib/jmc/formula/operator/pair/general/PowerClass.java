/*
 * Declares the binary "^" power operator with priority 5, a level no other operator here uses.
 */
package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "^" operator with priority 5: power.
 */
public class PowerClass extends OperatorPairClass {

	public PowerClass() {
		super();
		this.symbol = "^";
		this.priority = 5;
	}

}
