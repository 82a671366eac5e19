/*
 * Registers the data-handling functions MAP, SIZE, SORT, SORTINDEX, PERMUTE and a transpose under
 * two names. They go into the inherited functionLibrary once, from the constructor.
 */
package dalnero.lib.jmc.function.library;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

import dalnero.lib.jmc.function.data.FunctionMap;
import dalnero.lib.jmc.function.data.FunctionPermute;
import dalnero.lib.jmc.function.data.FunctionSize;
import dalnero.lib.jmc.function.data.FunctionSort;
import dalnero.lib.jmc.function.data.FunctionSortIndex;
import dalnero.lib.jmc.function.data.FunctionTranspose;

public class LibraryFunctionData extends LibraryFunction {

	public LibraryFunctionData() {
		super();
		registerFunctions();
	}

	private void registerFunctions() {
		functionLibrary.put("MAP", new FunctionMap());
		functionLibrary.put("SIZE", new FunctionSize());
		functionLibrary.put("SORT", new FunctionSort());
		functionLibrary.put("SORTINDEX", new FunctionSortIndex());
		functionLibrary.put("PERMUTE", new FunctionPermute());
		// TR and TRANSPOSE are aliases, each backed by its own FunctionTranspose instance.
		functionLibrary.put("TR", new FunctionTranspose());
		functionLibrary.put("TRANSPOSE", new FunctionTranspose());
	}

}
