/*
 * Declares the binary "*>" scaling operator with priority 6, the level of "*" and "/".
 */
package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "*>" operator with priority 6: scaling.
 */
public class ScaleClass extends OperatorPairClass {

	public ScaleClass() {
		super();
		this.symbol = "*>";
		this.priority = 6;
	}

}
