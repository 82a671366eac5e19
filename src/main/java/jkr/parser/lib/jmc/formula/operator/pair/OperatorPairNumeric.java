/*
 * Base for pair operators that take two Numbers and return a Number.
 */
package jkr.parser.lib.jmc.formula.operator.pair;

import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairNumeric;

public abstract class OperatorPairNumeric extends OperatorPair<Number, Number, Number>
		implements IOperatorPairNumeric {

	public OperatorPairNumeric() {

	}

}
