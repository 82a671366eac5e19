/*
 * Builds a function library by mapping upper-case names to basic math function objects and one
 * general evaluator. The constructor fills the inherited functionLibrary right after the base
 * constructor returns. Each library instance creates its own function objects, and no object is
 * shared between keys. Callers look functions up by these exact keys, so renaming a key changes
 * what formulas can call.
 */
package dalnero.lib.jmc.function.library;

import jkr.parser.lib.jmc.formula.function.fx.FunctionEvalFX;
import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

import dalnero.lib.jmc.function.math.calculus.transform.array.basic.FunctionAbs;
import dalnero.lib.jmc.function.math.calculus.transform.array.basic.FunctionE;
import dalnero.lib.jmc.function.math.calculus.transform.array.basic.FunctionExp;
import dalnero.lib.jmc.function.math.calculus.transform.array.basic.FunctionFloor;
import dalnero.lib.jmc.function.math.calculus.transform.array.basic.FunctionInt;
import dalnero.lib.jmc.function.math.calculus.transform.array.basic.FunctionLog;
import dalnero.lib.jmc.function.math.calculus.transform.array.basic.FunctionMax;
import dalnero.lib.jmc.function.math.calculus.transform.array.basic.FunctionMin;
import dalnero.lib.jmc.function.math.calculus.transform.array.basic.FunctionNegative;
import dalnero.lib.jmc.function.math.calculus.transform.array.basic.FunctionPI;
import dalnero.lib.jmc.function.math.calculus.transform.array.basic.FunctionRound;
import dalnero.lib.jmc.function.math.calculus.transform.array.basic.FunctionSqrt;
import dalnero.lib.jmc.function.math.calculus.transform.array.trigonometry.FunctionAcos;
import dalnero.lib.jmc.function.math.calculus.transform.array.trigonometry.FunctionAsin;
import dalnero.lib.jmc.function.math.calculus.transform.array.trigonometry.FunctionAtan;
import dalnero.lib.jmc.function.math.calculus.transform.array.trigonometry.FunctionCos;
import dalnero.lib.jmc.function.math.calculus.transform.array.trigonometry.FunctionSin;
import dalnero.lib.jmc.function.math.calculus.transform.array.trigonometry.FunctionTan;

public class LibraryFunctionBasicArray extends LibraryFunction {

	/**
	 * Registration runs only after super() has finished, so whatever the base constructor sets up
	 * is in place before entries are added.
	 */
	public LibraryFunctionBasicArray() {
		super();
		registerFunctions();
	}

	/**
	 * All twenty keys here are distinct, and each receives a freshly built function object.
	 */
	private void registerFunctions() {
		functionLibrary.put("ABS", new FunctionAbs());
		functionLibrary.put("E", new FunctionE());
		functionLibrary.put("EXP", new FunctionExp());
		functionLibrary.put("FLOOR", new FunctionFloor());
		functionLibrary.put("INT", new FunctionInt());
		functionLibrary.put("LOG", new FunctionLog());
		// LOG and LN are aliases, each backed by its own FunctionLog instance rather than a shared
		// one.
		functionLibrary.put("LN", new FunctionLog());
		functionLibrary.put("MIN", new FunctionMin());
		functionLibrary.put("MAX", new FunctionMax());
		functionLibrary.put("NEG", new FunctionNegative());
		functionLibrary.put("PI", new FunctionPI());
		functionLibrary.put("ROUND", new FunctionRound());
		functionLibrary.put("SQRT", new FunctionSqrt());
		functionLibrary.put("ACOS", new FunctionAcos());
		functionLibrary.put("ASIN", new FunctionAsin());
		functionLibrary.put("ATAN", new FunctionAtan());
		functionLibrary.put("COS", new FunctionCos());
		functionLibrary.put("SIN", new FunctionSin());
		functionLibrary.put("TAN", new FunctionTan());
		
		// general function
		functionLibrary.put("EVALV", new FunctionEvalFX());

	}

}
