/*
 * Negates a number and keeps the boxed type for Integer, Double and Long; other types become
 * Float.
 */
package jkr.parser.lib.jmc.formula.operator.single.numeric;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

public class MinusNum extends OperatorSingle<Number, Number> {

	@Override
	public Number transform(Number x) {
		if (x instanceof Integer) {
			// Integer.MIN_VALUE negates to itself through int overflow.
			return -x.intValue();
		}
		else if (x instanceof Double) {
			return -x.doubleValue();
		}
		else if (x instanceof Long) {
			return -x.longValue();
		}
		else {
			// A Short 5 gives -5.0f. A null argument fails every instanceof check and throws
			// NullPointerException here.
			return -x.floatValue();
		}
	}

	@Override
	public String getDescription() {
		return "Return -x, where x is a given numeric value.";
	}

}
