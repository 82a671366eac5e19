/*
 * Assignment function: takes the value of the first argument node, stores it into the code block
 * of the second argument node, and returns that value so the call can sit inside a larger
 * expression.
 */
package jkr.parser.lib.jmc.formula.function.general;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionAssign extends Function {
	
	@Override
	public Object evaluate(INode node) throws EvalException {
		// Keeps the argument nodes rather than evaluated arguments, because the second argument
		// must be reached as a code block, not as its value.
		this.argNodes = this.getArgNodeList(node);
		return this.evaluate();		
	}	
	
	@Override
	public Object evaluate() throws EvalException {
		Object x = this.argNodes.get(0).getValue();
		
		ICodeBlock y = this.argNodes.get(1).getCodeBlock();
		
		y.setValue(x);
		
		return x;
	}

	@Override
	public String getUsage() {
		return "Object ASSIGN(Object 'x', IVariable 'y');";
	}

	@Override
	public String getDescription() {
		return "Assigns the value of 'x' to 'y' variable and returns 'x'.";
	}

}
