/*
 * Adds SAVECSV, backed by this project's FunctionSaveCsv, to the entries that the base IO library
 * registers.
 */
package dalnero.lib.jmc.function.library;

import dalnero.lib.jmc.function.io.FunctionSaveCsv;

public class LibraryFunctionIO extends jedt.jmc.function.library.LibraryFunctionIO {

	public LibraryFunctionIO() {
		super();
		registerFunctions();
	}

	@Override
	protected void registerFunctions() {
		// The base entries are registered first, so SAVECSV here replaces any base entry of that
		// name.
		super.registerFunctions();
		functionLibrary.put("SAVECSV", new FunctionSaveCsv());
	}


}
