/*
 * Declares the binary "%" remainder operator with priority 6, alongside "*" and "/".
 */
package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "%" operator with priority 6: remainder.
 */
public class ModClass extends OperatorPairClass {

	public ModClass() {
		super();
		this.symbol = "%";
		this.priority = 6;
	}

}
