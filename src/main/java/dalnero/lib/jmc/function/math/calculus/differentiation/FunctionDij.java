/*
 * Extends the shared differentiation base; evaluate, getUsage and getDescription each return null
 * without reading any argument.
 */
package dalnero.lib.jmc.function.math.calculus.differentiation;

import jkr.parser.iLib.math.formula.exception.EvalException;

public class FunctionDij extends FunctionD {

	@Override
	public Object evaluate() throws EvalException {
		return null;
	}

	@Override
	public String getUsage() {
		return null;
	}

	@Override
	public String getDescription() {
		return null;
	}

}
