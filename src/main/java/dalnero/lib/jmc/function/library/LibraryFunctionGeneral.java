/*
 * Extends the parser library's general function library with seven more entries from this
 * project's general package. The base entries are registered first, and then the new ones are
 * added on top.
 */
package dalnero.lib.jmc.function.library;

import dalnero.lib.jmc.function.math.general.FunctionAssign;
import dalnero.lib.jmc.function.math.general.FunctionEvalFX;
import dalnero.lib.jmc.function.math.general.FunctionFV;
import dalnero.lib.jmc.function.math.general.FunctionFXInterpolate;
import dalnero.lib.jmc.function.math.general.FunctionGet;
import dalnero.lib.jmc.function.math.general.FunctionIndex;
import dalnero.lib.jmc.function.math.general.FunctionRemove;

public class LibraryFunctionGeneral extends jkr.parser.lib.jmc.formula.function.library.LibraryFunctionGeneral {

	public LibraryFunctionGeneral() {
		super();
		registerFunctions();
	}
	
	@Override
	protected void registerFunctions(){
		// The base entries go in first, so a put below replaces any base entry that has the same
		// key.
		super.registerFunctions();
		functionLibrary.put("FXINTERPOLATE", new FunctionFXInterpolate());
		functionLibrary.put("FV", new FunctionFV<>());
		// EVALFX is this project's FunctionEvalFX, not the parser-library class registered as
		// EVALV in LibraryFunctionBasicArray.
		functionLibrary.put("EVALFX", new FunctionEvalFX());
		functionLibrary.put("GET", new FunctionGet());
		functionLibrary.put("ASSIGN", new FunctionAssign());
		functionLibrary.put("INDEX", new FunctionIndex());
		functionLibrary.put("REMOVE", new FunctionRemove());
	}

}
