package jkr.parser.lib.jmc.formula.function.numeric.range;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionMin extends FunctionNumeric {

	public Object evaluate() throws EvalException {
		// With no arguments the result is Double.MAX_VALUE. The result is returned as a Double
		// and keeps full precision.
		double min = Double.MAX_VALUE;
		for (Object vi : this.args) {
			min = Math.min(((Number) vi).doubleValue(), min);
		}
		return new Double(min);
	}

	public String getUsage() {
		return "MIN(value1,value2,...)";
	}

	public String getDescription() {
		return "Returns the smallest number in a set of values.";
	}

}
