/*
 * Registers the underscore-prefixed display functions in the inherited name map when the library
 * is constructed.
 */
package jkr.parser.lib.jmc.formula.function.library;

import jkr.parser.lib.jmc.formula.function.display.Function_Action;
import jkr.parser.lib.jmc.formula.function.display.Function_Console;
import jkr.parser.lib.jmc.formula.function.display.Function_Monitor;
import jkr.parser.lib.jmc.formula.function.display.Function_Params;
import jkr.parser.lib.jmc.formula.function.display.Function_Print;

public class LibraryFunctionDisplay extends LibraryFunction {

	/**
	 * registerFunctions is protected and called here, so a subclass override runs before that
	 * subclass's own field initialisers.
	 */
	public LibraryFunctionDisplay() {
		registerFunctions();
	}

	/**
	 * Register display functions
	 */
	protected void registerFunctions() {
		
		functionLibrary.put("_PARAMS", new Function_Params());
		functionLibrary.put("_PRINT", new Function_Print());
		functionLibrary.put("_MONITOR", new Function_Monitor());
		functionLibrary.put("_ACTION", new Function_Action());
		functionLibrary.put("_CONSOLE", new Function_Console());
	}
}
