package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "**" operator with priority 6: direct (Kronecker) product.
 */
public class DirectProductClass extends OperatorPairClass {

	public DirectProductClass() {
		super();
		// Same priority 6 as *, /, % and their dot forms.
		this.symbol = "**";
		this.priority = 6;
	}

}
