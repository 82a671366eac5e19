/*
 * Registers the constraint mapping function under the short key FC when the library is
 * constructed.
 */
package dalnero.lib.jmc.function.library;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

import dalnero.lib.jmc.function.math.calculus.transform.mapping.FunctionConstraint;

public class LibraryFunctionMapping extends LibraryFunction {
	

	public LibraryFunctionMapping() {
		super();
		registerFunctions();
	}
	
	private void registerFunctions(){
		// FC is the only key here, so formulas must use this exact abbreviation.
		functionLibrary.put("FC", new FunctionConstraint());
	}

}
