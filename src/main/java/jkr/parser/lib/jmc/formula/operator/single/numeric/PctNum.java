/*
 * Converts a number to its percentage fraction as a Double.
 */
package jkr.parser.lib.jmc.formula.operator.single.numeric;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

public class PctNum extends OperatorSingle<Number, Number> {

	@Override
	public Number transform(Number x) {
		// For example, 50 gives 0.5.
		return (x.doubleValue() / 100.0);
	}

	@Override
	public String getDescription() {
		return "Return x/100 (percentage of x).";
	}

}
