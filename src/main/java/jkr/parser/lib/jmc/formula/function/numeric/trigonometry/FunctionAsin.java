package jkr.parser.lib.jmc.formula.function.numeric.trigonometry;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

/**
 * Formula function ASIN, the result is a Double in radians. An argument outside [-1, 1] yields NaN
 * rather than an exception.
 */
public class FunctionAsin extends FunctionNumeric{
	
	@Override
	public Number evaluate() throws EvalException {
		// Math.asin returns NaN for NaN or out-of-range input; a non-Number argument fails the
		// cast with ClassCastException.
		return Math.asin(((Number)this.args.get(0)).doubleValue());
	}
	
	@Override
	public String getUsage() {
		return "ASIN(value)";
	}

	@Override
	public String getDescription() {
		return "Returns the arcsine of a number in radians, in the range -Pi/2 to Pi/2.";
	}

}
