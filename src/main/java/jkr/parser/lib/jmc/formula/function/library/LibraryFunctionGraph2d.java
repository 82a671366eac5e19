/*
 * Registers the three 2D graph functions under LINE2D, SET2D and ELEMENTS2D in the inherited map
 * at construction, so a later setCalculator reaches all three.
 */
package jkr.parser.lib.jmc.formula.function.library;

import jkr.parser.lib.jmc.formula.function.graph2d.FunctionElements2D;
import jkr.parser.lib.jmc.formula.function.graph2d.FunctionLine2D;
import jkr.parser.lib.jmc.formula.function.graph2d.FunctionSet2D;

public class LibraryFunctionGraph2d extends LibraryFunction {

	public LibraryFunctionGraph2d() {
		registerFunctions();
	}
	
	/**
	 * Register 2D graph functions
	 */
	protected void registerFunctions() {
		functionLibrary.put("LINE2D", new FunctionLine2D());
		functionLibrary.put("SET2D", new FunctionSet2D());
		functionLibrary.put("ELEMENTS2D", new FunctionElements2D());
	}
}
