/*
 * Registers LINE2D and SET2D, the graph functions that unwrap vector and matrix inputs before
 * plotting, in the inherited functionLibrary.
 */
package dalnero.lib.jmc.function.library;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

import dalnero.lib.jmc.function.graph2d.FunctionLine2D;
import dalnero.lib.jmc.function.graph2d.FunctionSet2D;

public class LibraryFunctionGraph2d extends LibraryFunction {

	public LibraryFunctionGraph2d() {
		super();
		registerFunctions();
	}
	
	/**
	 * This method is protected and called from the constructor, so a subclass override runs before
	 * the subclass's fields are set.
	 */
	protected void registerFunctions(){
		functionLibrary.put("LINE2D", new FunctionLine2D());
		functionLibrary.put("SET2D", new FunctionSet2D());		
	}


}
