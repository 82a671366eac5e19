package jkr.parser.lib.jmc.formula.function.library;

import java.util.HashMap;
import java.util.Map;

import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.formula.function.IFunction;
import jkr.parser.iLib.math.formula.function.ILibraryFunction;

/**
 * Parent library of functions that can be recognized and executed by the formula parser
 */
public class LibraryFunction implements ILibraryFunction {

	/**
	 * Set through setCalculator and pushed to every function registered at that time; functions
	 * added afterwards are not given it here.
	 */
	protected ICalculator calculator;
	
	/**
	 * Keys are the names the parser looks up. Putting an existing name replaces the earlier
	 * function, so the last registration wins.
	 */
	protected Map<String, IFunction> functionLibrary = new HashMap<String, IFunction>();
	
	/**
	 * Default constructor
	 */
	public LibraryFunction() { }
	
	public void setCalculator(ICalculator calculator) {
		this.calculator = calculator;
		// Only functions already in the map receive the calculator, so libraries should be merged
		// before this is called.
		for (IFunction F : this.functionLibrary.values()) {
			F.setCalculator(calculator);
		}
	}
	
	 /**
	  * Get the function library
	  */
	 public Map<String, IFunction> getLibrary() {
		// Returns the live map rather than a copy, so callers that change it change this library.
		return functionLibrary;
	 }

	/**
	 * Add a function to the function library
	 * @param name
	 * @param function
	 */
	public void addFunction(String name, IFunction function) {
		// A duplicate name silently overwrites the previous entry; a null function is stored as
		// given.
		this.functionLibrary.put(name, function);
	}
	
	/**
	 * Add all functions from another library to the function library
	 * @param lib
	 */
	public void addFunctionLibrary(ILibraryFunction lib) {
		// Entries are shared by reference with the other library, so both hold the same function
		// objects.
		Map<String, IFunction> libMap = lib.getLibrary();
		for (String fname : libMap.keySet()) {
			// A name already present here is replaced by the other library's function, so merge
			// order decides which wins.
			this.functionLibrary.put(fname, libMap.get(fname));
		}
	}
}
