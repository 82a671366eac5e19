/*
 * Checked exception for evaluation failures, carrying the message text and, optionally, the code
 * block where evaluation failed.
 */
package jkr.parser.iLib.math.formula.exception;

import jkr.parser.iLib.math.code.ICodeBlock;

public class EvalException extends Exception {
	private ICodeBlock codeBlock;
	private String msg;
	
	/**
	 * msg must not be null, since its toString is called for both the superclass message and the
	 * stored copy.
	 */
	public EvalException(Object msg) {
		super(msg.toString());
		this.msg = msg.toString();
	}
	
	public EvalException(Object msg, ICodeBlock codeBlock) {
		super(msg.toString());
		this.msg = msg.toString();
		this.codeBlock = codeBlock;
	}
	
	public String toString() {
		// Without a block, the name part is empty, giving ": message".
		return (codeBlock == null ? "" : codeBlock.getName()) + ": " + msg;
	}
}
