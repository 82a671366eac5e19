package jkr.parser.lib.jmc.formula.function.numeric.trigonometry;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

/**
 * Formula function ATAN, the result is a Double in radians. Any real argument is accepted.
 */
public class FunctionAtan extends FunctionNumeric{
	
	@Override
	public Number evaluate() throws EvalException {
		// Infinite arguments give plus or minus Pi/2 and NaN stays NaN; a non-Number argument
		// fails the cast with ClassCastException.
		return Math.atan(((Number)this.args.get(0)).doubleValue());
	}
	
	@Override
	public String getUsage() {
		return "ATAN(value)";
	}

	@Override
	public String getDescription() {
		return "Returns the arctangent of a number in radians, in the range -Pi/2 to Pi/2.";
	}

}
