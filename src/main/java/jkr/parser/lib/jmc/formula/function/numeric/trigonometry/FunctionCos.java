/*
 * Formula function COS: casts the first argument to Number and returns Math.cos of its double
 * value, reading it as an angle in radians.
 */
package jkr.parser.lib.jmc.formula.function.numeric.trigonometry;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionCos extends FunctionNumeric{

	@Override
	public Object evaluate() throws EvalException {
		return Math.cos(((Number)this.args.get(0)).doubleValue());
	}

	@Override
	public String getUsage() {
		return "COS(value)";
	}

	@Override
	public String getDescription() {
		return "Returns the cosine of an angle.";
	}

}
