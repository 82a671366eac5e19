/*
 * Picks between already evaluated arguments by the sign of the first: positive selects the second,
 * zero or negative the third.
 */
package jkr.parser.lib.jmc.formula.function.numeric.bool;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionIf extends Function {

	public Object evaluate() throws EvalException {
		// Exactly three arguments are required; any other count throws the inherited exception
		// field.
		if(this.args.size() != 3){
			throw this.exception;			
		}
		double a = ((Number)this.args.get(0)).doubleValue();
		return a > 0.0 ? this.args.get(1) : this.args.get(2);
	}

	@Override
	public String getDescription() {
		return "IF(value1, value2, value3)";
	}

	@Override
	public String getUsage() {
		return "Value 2 if value 1>0 and value 3 otherwize";
	}

}
