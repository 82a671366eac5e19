/*
 * Fills the inherited functionLibrary with eight entries from the complex space package. The
 * constructor adds them right after the base constructor, each key getting its own new instance.
 */
package dalnero.lib.jmc.function.library;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

import dalnero.lib.jmc.function.math.calculus.space.complex.FunctionAbsZ;
import dalnero.lib.jmc.function.math.calculus.space.complex.FunctionExpZ;
import dalnero.lib.jmc.function.math.calculus.space.complex.FunctionIm;
import dalnero.lib.jmc.function.math.calculus.space.complex.FunctionListZ;
import dalnero.lib.jmc.function.math.calculus.space.complex.FunctionLogZ;
import dalnero.lib.jmc.function.math.calculus.space.complex.FunctionRe;
import dalnero.lib.jmc.function.math.calculus.space.complex.FunctionZ;
import dalnero.lib.jmc.function.math.calculus.space.complex.FunctionZr;

public class LibraryFunctionComplex extends LibraryFunction {

	public LibraryFunctionComplex() {
		super();
		registerFunctions();
	}

	private void registerFunctions() {
		functionLibrary.put("Z", new FunctionZ());
		functionLibrary.put("ZR", new FunctionZr());
		functionLibrary.put("RE", new FunctionRe());
		functionLibrary.put("IM", new FunctionIm());
		// The trailing Z keeps ABSZ, LOGZ and EXPZ distinct from the ABS, LOG and EXP keys that
		// LibraryFunctionBasicArray registers.
		functionLibrary.put("ABSZ", new FunctionAbsZ());
		functionLibrary.put("LOGZ", new FunctionLogZ());
		functionLibrary.put("EXPZ", new FunctionExpZ());
		functionLibrary.put("LISTZ", new FunctionListZ());
	}

}
