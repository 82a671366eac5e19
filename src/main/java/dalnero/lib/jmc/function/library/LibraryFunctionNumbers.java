/*
 * Registers the single GCD function from the integer numbers package when the library is
 * constructed.
 */
package dalnero.lib.jmc.function.library;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

import dalnero.lib.jmc.function.math.algebra.numbers.integer.FunctionGCD;

public class LibraryFunctionNumbers extends LibraryFunction {

	public LibraryFunctionNumbers() {
		super();
		registerFunctions();
	}

	private void registerFunctions() {
		functionLibrary.put("GCD", new FunctionGCD());
	}

}
