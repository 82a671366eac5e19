/*
 * Registers the two GUI functions, GUICFG and GUIAPP, in the inherited name map when the library
 * is constructed.
 */
package jkr.parser.lib.jmc.formula.function.library;

import jkr.parser.lib.jmc.formula.function.gui.FunctionGuiApp;
import jkr.parser.lib.jmc.formula.function.gui.FunctionGuiCfg;

public class LibraryFunctionGui extends LibraryFunction {

	public LibraryFunctionGui() {
		registerFunctions();
	}
	
	private void registerFunctions() {
		functionLibrary.put("GUICFG", new FunctionGuiCfg());
		functionLibrary.put("GUIAPP", new FunctionGuiApp());
	}
}
