/*
 * Lists the arithmetic operator characters and decides whether a character at a given position in
 * an input string acts as an operator.
 */
package jkr.parser.iLib.math.formula.operator;

public enum OperatorSymbol {
	TIMES('*'),
	DIVIDE('/'),
	PLUS('+'),
	MINUS('-'),
	MOD('%'),
	COMMA('.');
	
	final char symbol;
	
	OperatorSymbol(char symbol) {
		this.symbol = symbol;
	}
	
	public char getSymbol() {
		return this.symbol;
	}
	
	/**
	 * Any of the five regular symbols qualifies anywhere, whatever its neighbours.
	 */
	public static boolean isOperatorSymbol(char symb, String input, int position) {
		if (isRegularSymbol(symb)) {
			return true;
		}
		
		// A '.' counts only beside a regular operator, since && binds tighter than ||, so each
		// side checks its own bound. In "a.*b" the dot at index 1 qualifies because index 2 holds
		// '*', but in "1.5" it does not.
		if (symb == OperatorSymbol.COMMA.getSymbol()) {
			if (position < input.length() - 1 && isRegularSymbol(input.charAt(position+1)) || 
					position > 0 && isRegularSymbol(input.charAt(position-1))) {
				return true;
			} else {
				return false;
			}
		}
		
		return false;
	}
	
	private static boolean isRegularSymbol(char symb) {
		if (!(symb == OperatorSymbol.TIMES.getSymbol() || symb == OperatorSymbol.DIVIDE.getSymbol() || symb == OperatorSymbol.PLUS.getSymbol() ||
				symb == OperatorSymbol.MINUS.getSymbol() || symb == OperatorSymbol.MOD.getSymbol())) {
			return false;
		}
		return true;
	}
}
