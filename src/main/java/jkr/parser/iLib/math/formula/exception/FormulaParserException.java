/*
 * Checked exception for formula parsing failures, tied to the formula being parsed. The
 * no-argument form builds a quiet exception with no message or formula, which callers can detect
 * through isQuiet.
 */
package jkr.parser.iLib.math.formula.exception;

import jkr.parser.iLib.math.formula.IFormula;

public class FormulaParserException extends Exception {
	private boolean quiet = false;
	private String msg;
	private IFormula formula;
	
	public FormulaParserException() {
		quiet = true;
	}
	
	public FormulaParserException(String msg, IFormula formula) {
		super(msg);
		this.msg = msg;
		this.formula = formula;
	}
	
	/**
	 * Converts any message object with toString, so msg must not be null.
	 */
	public FormulaParserException(Object msg, IFormula formula) {
		super(msg.toString());
		this.msg = msg.toString();
		this.formula = formula;
	}
	
	public boolean isQuiet() {
		return this.quiet;
	}
	
	public String toString() {
		return formula.getName() + ": " + msg;
	}
}
