/*
 * Extends the JMath code loader so that its calculator setup also makes the hull function library
 * available.
 */
package torralia.finance.IFRS9.geq.action.calculator;

import torralia.finance.jmc.function.library.LibraryFunctionHull;

import dalnero.action.jmc.load.LoadJMathCodeAction;

public class LoadCFACodeAction extends LoadJMathCodeAction{

	@Override
	protected void resetCalculator(){
		// The base reset runs first, and then the library is registered with both the parser and
		// the calculator.
		super.resetCalculator();
		formulaParser.registerFunctionLibrary(new LibraryFunctionHull());
		calculator.registerFunctionLibrary(new LibraryFunctionHull());
	}
	
}
