/*
 * Registers seven functions from the set package, covering nodes, sets, R2, R3, RN and a tree,
 * plus BWD from its calc subpackage. The constructor adds them to the inherited functionLibrary
 * once, after the base constructor.
 */
package dalnero.lib.jmc.function.library;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

import dalnero.lib.jmc.function.math.calculus.set.FunctionNode;
import dalnero.lib.jmc.function.math.calculus.set.FunctionR2;
import dalnero.lib.jmc.function.math.calculus.set.FunctionR3;
import dalnero.lib.jmc.function.math.calculus.set.FunctionRn;
import dalnero.lib.jmc.function.math.calculus.set.FunctionSet;
import dalnero.lib.jmc.function.math.calculus.set.FunctionTreeR1;
import dalnero.lib.jmc.function.math.calculus.set.calc.FunctionBackwardRecursionX;

public class LibraryFunctionSet extends LibraryFunction {
	
	public LibraryFunctionSet() {
		super();
		registerFunctions();
	}

	private void registerFunctions() {
		functionLibrary.put("NODE", new FunctionNode());
		// FunctionSet is generic, and the diamond leaves its type arguments to inference.
		functionLibrary.put("SET", new FunctionSet<>());
		functionLibrary.put("R2", new FunctionR2());
		functionLibrary.put("R3", new FunctionR3());
		functionLibrary.put("RN", new FunctionRn());
		functionLibrary.put("TREER1", new FunctionTreeR1());
		// BWD is the only entry that comes from the calc subpackage.
		functionLibrary.put("BWD", new FunctionBackwardRecursionX());
	}

}
