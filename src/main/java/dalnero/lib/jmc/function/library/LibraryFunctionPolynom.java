/*
 * Registers the polynomial functions POLY and POLYROOTS from the R package and POLYZ from the Z
 * package. The constructor adds them to the inherited functionLibrary.
 */
package dalnero.lib.jmc.function.library;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

import dalnero.lib.jmc.function.math.algebra.poly.R.FunctionPoly;
import dalnero.lib.jmc.function.math.algebra.poly.R.FunctionPolyRoots;
import dalnero.lib.jmc.function.math.algebra.poly.Z.FunctionPolyZ;

public class LibraryFunctionPolynom extends LibraryFunction {
	
	public LibraryFunctionPolynom() {
		super();
		registerFunctions();
	}

	private void registerFunctions() {
		functionLibrary.put("POLY", new FunctionPoly());
		// POLYZ comes from a different package than its neighbours, and the Z suffix keeps its key
		// apart from POLY.
		functionLibrary.put("POLYZ", new FunctionPolyZ());
		functionLibrary.put("POLYROOTS", new FunctionPolyRoots());
	}

}
