package jkr.parser.iLib.math.formula.operator.single.library;

import java.util.Map;

import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.formula.operator.single.IOperatorSingleClass;

/**
 * Library of single-operand operator classes keyed by operator name, with other libraries merged
 * in through addOperatorLibrary.
 */
public interface ILibraryOperatorSingle {

	/**
	 * Sets generic calculator
	 * @param calculator Generic calculator
	 */
	public void setCalculator(ICalculator calculator);

	/**
	 * Adds operators library
	 * @param libraryOperator Operators library
	 */
	public void addOperatorLibrary(ILibraryOperatorSingle libraryOperator);

	/**
	 * Returns library of registered operators for single objects 
	 * @return Library of operators
	 */
	public Map<String, IOperatorSingleClass> getOperatorLibrary();

}
