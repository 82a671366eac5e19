/* Stand-in for the Function base class of the JMathLib interpreter (not on Maven Central). */
package dalnero.webLib.jmathlib.core.functions;

import dalnero.webLib.jmathlib.core.tokens.OperandToken;
import dalnero.webLib.jmathlib.core.tokens.Token;

public abstract class Function {

	/** Name the function is called by. */
	protected String name;

	public String getName() {
		return name;
	}

	/** Evaluates the function on its operands. */
	public abstract OperandToken evaluate(Token[] operands);
}
