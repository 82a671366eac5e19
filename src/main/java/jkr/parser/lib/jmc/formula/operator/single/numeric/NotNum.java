/*
 * Logical NOT on numbers, returning Integer 0 or 1.
 */
package jkr.parser.lib.jmc.formula.operator.single.numeric;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

public class NotNum extends OperatorSingle<Number, Number> {

	@Override
	public Number transform(Number x) {
		// intValue truncates, so 0.5 gives 0 and then 1.
		return ( (x.intValue() > 0) ? 0 : 1 );
	}

	@Override
	public String getDescription() {
		return "Return 0 if x>0 and 1 otherwise (NOT x).";
	}

}
