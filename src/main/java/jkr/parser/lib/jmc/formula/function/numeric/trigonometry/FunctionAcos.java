/*
 * Formula function ACOS: casts the first argument to Number and returns Math.acos of its double
 * value, in radians from 0 to π; inputs outside −1..1 give NaN.
 */
package jkr.parser.lib.jmc.formula.function.numeric.trigonometry;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionAcos extends FunctionNumeric{
	
	@Override
	public Number evaluate() throws EvalException {
		return Math.acos(((Number)this.args.get(0)).doubleValue());
	}
	
	@Override
	public String getUsage() {
		return "ACOS(value)";
	}

	@Override
	public String getDescription() {
		return "Returns the arccosine of a number in radians, in the range 0 to Pi.";
	}

}
