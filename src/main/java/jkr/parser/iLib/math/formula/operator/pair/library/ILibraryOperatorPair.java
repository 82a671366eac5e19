package jkr.parser.iLib.math.formula.operator.pair.library;

import java.util.Map;

import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;

/**
 * Library of operators that take two operands, keyed by operator name, with other libraries merged
 * in through addOperatorLibrary.
 */
public interface ILibraryOperatorPair {

	/**
	 * Sets generic calculator
	 * @param calculator Generic calculator
	 */
	public void setCalculator(ICalculator calculator);

	/**
	 * Adds operators library
	 * @param libraryOperator Operators library
	 */
	public void addOperatorLibrary(ILibraryOperatorPair libraryOperator);

	/**
	 * Returns library of registered operators for pairs of objects 
	 * @return Library of operators
	 */
	public Map<String, IOperatorPairClass> getOperatorLibrary();

}
