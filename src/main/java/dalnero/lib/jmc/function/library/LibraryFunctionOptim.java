/*
 * Registers four functions from the optimisation package (ARGMAX, OPTR1, UCOPTRN, COPTRN) in the
 * inherited functionLibrary. The constructor adds them once, after the base constructor.
 */
package dalnero.lib.jmc.function.library;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

import dalnero.lib.jmc.function.math.optim.FunctionArgMax;
import dalnero.lib.jmc.function.math.optim.FunctionCOptRn;
import dalnero.lib.jmc.function.math.optim.FunctionOptR1;
import dalnero.lib.jmc.function.math.optim.FunctionUCOptRn;

public class LibraryFunctionOptim extends LibraryFunction {
	
	public LibraryFunctionOptim() {
		super();
		registerFunctions();
	}

	private void registerFunctions() {
		functionLibrary.put("ARGMAX", new FunctionArgMax());
		functionLibrary.put("OPTR1", new FunctionOptR1());
		functionLibrary.put("UCOPTRN", new FunctionUCOptRn());
		// UCOPTRN and COPTRN are different classes under keys that differ only by the leading UC.
		functionLibrary.put("COPTRN", new FunctionCOptRn());
	}

}
