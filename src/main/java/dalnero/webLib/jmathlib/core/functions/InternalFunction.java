/*
 * Named function, with an empty default name, whose evaluate returns null for any operands.
 */
package dalnero.webLib.jmathlib.core.functions;

import dalnero.webLib.jmathlib.core.tokens.OperandToken;
import dalnero.webLib.jmathlib.core.tokens.Token;

public class InternalFunction extends Function {



	/**
	 * Constructor
	 */
	public InternalFunction() {
		name = "";
	}
	
	public InternalFunction(String _name) {
		name = _name;
	}
	
	@Override
	public OperandToken evaluate(Token[] operands){
		return null;
	}

}
