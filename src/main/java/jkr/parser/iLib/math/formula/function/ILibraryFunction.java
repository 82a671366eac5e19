/*
 * Contract for a name-to-function registry that takes a calculator and grows by adding single
 * functions or merging another library.
 */
package jkr.parser.iLib.math.formula.function;

import java.util.Map;

import jkr.parser.iLib.math.calculator.ICalculator;

public interface ILibraryFunction {
	public void setCalculator(ICalculator calculator);
	public void addFunction(String name, IFunction function);
	public void addFunctionLibrary(ILibraryFunction function);
	public Map<String, IFunction> getLibrary();
	
}
