/*
 * Registers three display functions whose keys begin with an underscore. The constructor adds them
 * to the inherited functionLibrary.
 */
package dalnero.lib.jmc.function.library;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

import dalnero.lib.jmc.function.display.Function_Control;
import dalnero.lib.jmc.function.display.Function_Display;
import dalnero.lib.jmc.function.display.Function_Help;

public class LibraryFunctionDisplay extends LibraryFunction {

	public LibraryFunctionDisplay() {
		super();
		registerFunctions();
	}

	/**
	 * This method is protected and called from the constructor, so a subclass override runs before
	 * that subclass's own fields are initialised.
	 */
	protected void registerFunctions() {
		functionLibrary.put("_HELP", new Function_Help());
		functionLibrary.put("_DISPLAY", new Function_Display());
		functionLibrary.put("_CONTROL", new Function_Control());
		
	}


}
