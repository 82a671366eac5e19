/*
 * Implements VOID, which returns its first argument unchanged; further arguments are accepted only
 * so that formulas can name extra variables as dependencies.
 */
package jkr.parser.lib.jmc.formula.function.general;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionVoid extends Function {

	//==============================================================================
	@Override
	public Object evaluate() throws EvalException
	{
		// Arguments after the first are never read here; with no arguments this call fails.
		return args.get(0);
	}
	
	//==============================================================================
	@Override
	public String getUsage()
	{
		return "Object VOID(Object x, Object y1, ..., Object yn)";
	}

	//==============================================================================
	@Override
	public String getDescription()
	{
		String msg = "A function that just returns the argument itself. "
				+ "It's purpose is to create a link between variables, if the link "
				+ "does not exist in the equations. For example, a function y = f(x) "
				+ "presented as y = VOID(f(x), z) guarantees that y is evaluated after "
				+ "z has been evaluated.";
		return msg;
	}

}
