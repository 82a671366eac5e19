/*
 * Declares the parser that fills an IFormula from its text. It uses three lookup maps keyed by
 * string: single operators, operator pairs and functions. Libraries are registered into these
 * maps, and clearLibraries empties them. A console can be attached and read back.
 */
package jkr.parser.iLib.math.formula;

import java.util.Map;

import jkr.parser.iLib.math.calculator.IConsole;
import jkr.parser.iLib.math.formula.exception.FormulaParserException;
import jkr.parser.iLib.math.formula.function.IFunction;
import jkr.parser.iLib.math.formula.function.ILibraryFunction;
import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.iLib.math.formula.operator.pair.library.ILibraryOperatorPair;
import jkr.parser.iLib.math.formula.operator.single.IOperatorSingleClass;
import jkr.parser.iLib.math.formula.operator.single.library.ILibraryOperatorSingle;

public interface IFormulaParser {


	public void setConsole(IConsole console);
	/**
	 * After this call, operators and functions have to be registered again before they are in the
	 * maps.
	 */
	public void clearLibraries();
	public void registerOperatorSingleLibrary(ILibraryOperatorSingle operatorSingleLibrary);
	public void registerOperatorPairLibrary(ILibraryOperatorPair operatorPairLibrary);
	public void registerFunctionLibrary(ILibraryFunction functionLibrary);

	/**
	 * Returns nothing and takes the formula itself, so any parse result ends up in that formula
	 * object. Failure is reported as FormulaParserException.
	 */
	public void parseFormula(IFormula formula) throws FormulaParserException;

	
	public IConsole getConsole();
	public Map<String, IOperatorSingleClass> getLibraryOperatorSingle();
	public Map<String, IOperatorPairClass> getLibraryOperatorPair();
	public Map<String, IFunction> getLibraryFunction();




}
