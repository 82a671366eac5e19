/*
 * Evaluates ABS as a numeric formula function: the node overload stores the node's argument list
 * in the inherited args, then delegates to the no-argument evaluate.
 */
package jkr.parser.lib.jmc.formula.function.numeric.basic;

import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionAbs extends FunctionNumeric {

	public Number evaluate(INode pNode) throws EvalException {
		this.args = getArgumentList(pNode);
		return this.evaluate();
	}

	public Number evaluate() throws EvalException {
		// Only the first argument is read, and -3 comes back as the Double 3.0.
		Double x = ((Number) this.args.get(0)).doubleValue();
		return Double.valueOf(Math.abs(x));
	}

	public String getUsage() {
		return "ABS(value)";
	}

	public String getDescription() {
		return "Returns the absolute value of a number.";
	}

}
