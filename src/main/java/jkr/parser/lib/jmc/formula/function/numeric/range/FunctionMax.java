/*
 * Returns the largest argument as a Double, starting from -Double.MAX_VALUE so any finite value
 * replaces it.
 */
package jkr.parser.lib.jmc.formula.function.numeric.range;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionMax extends FunctionNumeric {

	public Object evaluate() throws EvalException {
		// With no arguments the result stays -Double.MAX_VALUE; a NaN argument makes the result
		// NaN through Math.max.
		double max = -Double.MAX_VALUE;
		for (Object vi : this.args) {
			max = Math.max(((Number) vi).doubleValue(), max);
		}
		return Double.valueOf(max);
	}

	public String getUsage() {
		return "MAX(value1,value2,...)";
	}

	public String getDescription() {
		return "Returns the largest number in a set of values.";
	}

}
