/*
 * Formula function with the usage prefix SRCHDOC4J; evaluate returns null and the description is
 * null.
 */
package jkr.parser.lib.jmc.formula.function.search;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionSearchDocx4j extends Function {
	
	@Override
	public Object evaluate() throws EvalException {
		return null;
	}

	@Override
	public String getUsage() {
		return "SRCHDOC4J(";
	}

	@Override
	public String getDescription() {
		return null;
	}

}
