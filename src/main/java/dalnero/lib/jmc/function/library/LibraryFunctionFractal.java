/*
 * Registers the single FRACTALR2 function in the inherited functionLibrary when the library is
 * constructed.
 */
package dalnero.lib.jmc.function.library;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

import dalnero.lib.jmc.function.math.calculus.set.fractals.FunctionFractalR2;

public class LibraryFunctionFractal extends LibraryFunction {

	public LibraryFunctionFractal() {
		super();
		registerFunctions();
	}
	
	private void registerFunctions(){
		functionLibrary.put("FRACTALR2", new FunctionFractalR2());
	}


}
