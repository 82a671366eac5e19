/*
 * Logical NOT for the ! operator, returning 1 minus the integer part of the first argument.
 */
package jkr.parser.lib.jmc.formula.function.numeric.bool;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionNot extends FunctionNumeric {

	@Override
	public Object evaluate() throws EvalException {
		try{
			// Nothing clamps the result, so 2 gives -1; read failures become EvalException.
			return 1-((Number)this.args.get(0)).intValue();
		}catch(Exception e){
			throw new EvalException("#EVAL:(-#) wrong arg?");
		}
	}

	@Override
	public String getDescription() {
		return "Returns 1-x";
	}

	@Override
	public String getUsage() {
		return "!x";
	}

}
