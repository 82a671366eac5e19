/*
 * Declares the evaluator that turns a code block into a value, either with evaluate or with
 * evaluateLocal and an explicit dependency set. Named functions can be registered one at a time or
 * from a library, then looked up by name. setCalculator links the evaluator back to an
 * ICalculator.
 */
package jkr.parser.iLib.math.formula;

import java.util.Set;

import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.function.IFunction;
import jkr.parser.iLib.math.formula.function.ILibraryFunction;

public interface IFormulaCalculator {
	/*-----------------------------------------*
	 * Calculation methods   *
	 *-----------------------------------------*/
	public Object evaluate(ICodeBlock formula);
	/**
	 * The dependency set is an argument here, whereas ICalculator's recalculateLocal methods take
	 * a root block.
	 */
	public Object evaluateLocal(ICodeBlock formula, Set<ICodeBlock> dependencySet);
	
	
	/*-----------------------------------------*
	 * Util methods   *
	 *-----------------------------------------*/
	public void setCalculator(ICalculator calculator);
	public void registerFunctionLibrary(ILibraryFunction functionLibrary);
	public void registerFunction(String funcName, IFunction funcHandler);
	public IFunction getFuncHandler(String funcName);

	public IFormulaCalculator getNewFormulaCalculator();
	
}
