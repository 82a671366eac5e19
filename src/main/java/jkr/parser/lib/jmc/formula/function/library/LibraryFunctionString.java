/*
 * Registers the text functions TEXT, QUOTE and REPLACE. REPLACE is a different key from
 * LISTREPLACE, so merging this library with the data library keeps both.
 */
package jkr.parser.lib.jmc.formula.function.library;

import jkr.parser.lib.jmc.formula.function.string.FunctionQuote;
import jkr.parser.lib.jmc.formula.function.string.FunctionReplace;
import jkr.parser.lib.jmc.formula.function.string.FunctionText;

public class LibraryFunctionString extends LibraryFunction {

	public LibraryFunctionString() {
		registerFunctions();
	}
	
	private void registerFunctions() {
	
		functionLibrary.put("TEXT", new FunctionText());
		functionLibrary.put("QUOTE", new FunctionQuote());
		functionLibrary.put("REPLACE", new FunctionReplace());
	}
}
