/*
 * A checked exception that keeps the failing expression next to its message and prints the two as
 * expression, colon, message.
 */
package jkr.parser.iLib.math.code.exception;

public class CodeParserException extends Exception {
	private String expression;
	private boolean quiet;
	private String msg;

	/**
	 * The message is stored through toString, so a null msg throws NullPointerException before the
	 * exception exists.
	 */
	public CodeParserException(Object msg, String expression) {
		super(msg.toString());
		this.msg = msg.toString();
		this.expression = expression;
	}

	public boolean isQuiet() {
		return quiet;
	}
	
	/**
	 * For example, expression "a+b" with message "bad token" gives "a+b: bad token". A null
	 * expression prints as "null".
	 */
	public String toString(){
		return this.expression + ": " + this.msg;
	}

}
