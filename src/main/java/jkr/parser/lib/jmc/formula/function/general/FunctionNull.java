/*
 * Formula function that takes no arguments and returns null, giving code a way to write a null
 * value.
 */
package jkr.parser.lib.jmc.formula.function.general;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionNull extends Function {

	@Override
	public Object evaluate() throws EvalException {
		return null;
	}

	@Override
	public String getUsage() {
		return "null NULL()";
	}

	@Override
	public String getDescription() {
		return "return null object";
	}

}
