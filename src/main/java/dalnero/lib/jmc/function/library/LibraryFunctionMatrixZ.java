/*
 * Registers the single MZ function from the complex matrix package when the library is
 * constructed.
 */
package dalnero.lib.jmc.function.library;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

import dalnero.lib.jmc.function.math.algebra.matrix.Z.FunctionMZ;

public class LibraryFunctionMatrixZ extends LibraryFunction {

	public LibraryFunctionMatrixZ() {
		super();
		registerFunctions();
	}
	
	private void registerFunctions(){
		functionLibrary.put("MZ", new FunctionMZ());
	}

}
