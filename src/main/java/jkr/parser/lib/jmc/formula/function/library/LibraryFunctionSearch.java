/*
 * Registers FROOT and REGEXP in the inherited map. registerFunctions is protected, so a subclass
 * may override it, and that override runs from this constructor.
 */
package jkr.parser.lib.jmc.formula.function.library;

import jkr.parser.lib.jmc.formula.function.search.FunctionFRoot;
import jkr.parser.lib.jmc.formula.function.search.FunctionRegExp;

public class LibraryFunctionSearch extends LibraryFunction {

	public LibraryFunctionSearch() {
		registerFunctions();
	}
	
	/**
	 * Register search functions
	 */
	protected void registerFunctions() {
		
		functionLibrary.put("FROOT", new FunctionFRoot());
		functionLibrary.put("REGEXP", new FunctionRegExp());
	}
}
