/*
 * Registers the Munk asset allocation functions, CAPM and CALCMUNK, once from the constructor of a
 * formula function library.
 */
package torralia.finance.jmc.function.library;

import torralia.finance.jmc.function.Munk.DynAssetAlloc2005.calculator.FunctionCalcMunk;
import torralia.finance.jmc.function.Munk.DynAssetAlloc2005.ch3_capm.FunctionCAPM;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

public class LibraryFunctionMunk extends LibraryFunction {

	public LibraryFunctionMunk() {
		super();
		
		registerFunctions();
	}

	private void registerFunctions() {
		
		// Munk (2005).

		functionLibrary.put("CAPM", 				new FunctionCAPM());
		// CALCMUNK sits beside CAPM, which returns the ICAPM model object.
		functionLibrary.put("CALCMUNK", 		new FunctionCalcMunk());

		return;
	}

}
