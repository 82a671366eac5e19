/*
 * Null test for formulas: returns the integer 1 when the first argument is null and 0 otherwise,
 * so the result can be used in arithmetic.
 */
package jkr.parser.lib.jmc.formula.function.general;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionIsNull extends Function {
	
	@Override
	public Object evaluate() throws EvalException {
		return this.args.get(0) == null ? 1 : 0;
	}
	
	@Override
	public String getUsage() {
		return "int ISNULL(Object x);";
	}

	@Override
	public String getDescription() {
		return "Returns 1 if the input object is null and 0 otherwise;";
	}

}
