/*
 * Fills the inherited functionLibrary with seven entries from the integration package (I1, I2,
 * I21) and the differentiation package (D1, D2, DN, DIJ). The constructor adds them once, after
 * the base constructor.
 */
package dalnero.lib.jmc.function.library;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

import dalnero.lib.jmc.function.math.calculus.differentiation.FunctionD1;
import dalnero.lib.jmc.function.math.calculus.differentiation.FunctionD2;
import dalnero.lib.jmc.function.math.calculus.differentiation.FunctionDij;
import dalnero.lib.jmc.function.math.calculus.differentiation.FunctionDn;
import dalnero.lib.jmc.function.math.calculus.integration.FunctionI1;
import dalnero.lib.jmc.function.math.calculus.integration.FunctionI2;
import dalnero.lib.jmc.function.math.calculus.integration.FunctionI21;

public class LibraryFunctionCalculus extends LibraryFunction {
	
	public LibraryFunctionCalculus() {
		super();
		registerFunctions();
	}
	
	/**
	 * Being private, this method cannot be overridden, so every instance registers exactly these
	 * seven names.
	 */
	private void registerFunctions(){
		functionLibrary.put("I1", new FunctionI1());
		functionLibrary.put("I2", new FunctionI2());
		functionLibrary.put("I21", new FunctionI21());
		functionLibrary.put("D1", new FunctionD1());
		functionLibrary.put("D2", new FunctionD2());
		functionLibrary.put("DN", new FunctionDn());
		functionLibrary.put("DIJ", new FunctionDij());		
	}


}
