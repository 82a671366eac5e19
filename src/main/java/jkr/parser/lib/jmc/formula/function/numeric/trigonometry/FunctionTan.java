/*
 * Formula function TAN: casts the first argument to Number and returns Math.tan of its double
 * value, reading it as an angle in radians.
 */
package jkr.parser.lib.jmc.formula.function.numeric.trigonometry;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionTan extends FunctionNumeric{

	@Override
	public Object evaluate() throws EvalException {
		return Math.tan(((Number)this.args.get(0)).doubleValue());
	}

	@Override
	public String getUsage() {
		return "TAN(value)";
	}

	@Override
	public String getDescription() {
		return "Returns the tangent of an angle.";
	}

}
