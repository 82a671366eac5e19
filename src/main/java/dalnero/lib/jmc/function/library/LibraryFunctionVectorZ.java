/*
 * Registers a single function, VZ backed by FunctionVZ, in the inherited functionLibrary as soon
 * as the complex-vector library is constructed.
 */
package dalnero.lib.jmc.function.library;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

import dalnero.lib.jmc.function.math.algebra.vector.Z.FunctionVZ;

/**
 * Complex-valued vector function library.
 *
 */
public class LibraryFunctionVectorZ extends LibraryFunction {

	public LibraryFunctionVectorZ() {
		super();
		registerFunctions();
	}
	
	// register functions
	private void registerFunctions() {
		functionLibrary.put("VZ",    new FunctionVZ());
	}

}
