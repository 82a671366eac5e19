/*
 * Supplies Euler's number as a formula function that reads no arguments and returns Math.E boxed
 * as a Double on every call.
 */
package jkr.parser.lib.jmc.formula.function.numeric.basic;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionE extends FunctionNumeric {

	public Object evaluate() throws EvalException {
		return Double.valueOf(Math.E);
	}

	public String getUsage() {
		return "E()";
	}

	public String getDescription() {
		return "Returns value of e.";
	}

}
