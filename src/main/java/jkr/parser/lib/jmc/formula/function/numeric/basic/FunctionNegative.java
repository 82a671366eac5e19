/*
 * Negates the first argument for the unary minus operator, always returning a Double.
 */
package jkr.parser.lib.jmc.formula.function.numeric.basic;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionNegative extends FunctionNumeric {

	@Override
	public Object evaluate() throws EvalException {
		try{
			return -((Number)this.args.get(0)).doubleValue();
		}catch(Exception e){
			throw new EvalException("#EVAL:(-#) wrong arg?");
		}
	}

	@Override
	public String getDescription() {
		return "Returns negative value of x";
	}

	@Override
	public String getUsage() {
		return "(-x)";
	}

}
