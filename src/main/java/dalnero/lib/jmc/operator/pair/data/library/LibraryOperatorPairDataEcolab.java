/*
 * Builds the right-assignment operator for the formula parser and registers it in the operator
 * library. It is set up for vector, matrix and wavelet-function values. A single dispatcher is
 * created, and each supported pair of operand types is mapped to its own AssignRight instance. The
 * dispatcher is then stored under its own symbol.
 */
package dalnero.lib.jmc.operator.pair.data.library;

import jkr.parser.lib.jmc.formula.operator.pair.data.AssignRight;
import jkr.parser.lib.jmc.formula.operator.pair.general.AssignRightClass;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPairData;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;

/**
 * The Class LibraryOperatorPairDataEcolab.
 */
public class LibraryOperatorPairDataEcolab extends
		LibraryOperatorPairData 
{
	
	/**
	 * Register operators.
	 */
	@Override
	protected void registerOperators()
	{
		// A fresh dispatcher is built on every call, so it holds only the type pairs added below.
		assignR = new AssignRightClass();
		
		// Each pair gets a separate AssignRight instance, so no handler object is shared between
		// type combinations.
		assignR.addOperator(String.class,IVectorDbl.class,new AssignRight());
		assignR.addOperator(String.class,IMatrixDbl.class,new AssignRight());
		assignR.addOperator(Number.class,IVectorDbl.class,new AssignRight());
		assignR.addOperator(Number.class,IMatrixDbl.class,new AssignRight());
		assignR.addOperator(IVectorDbl.class,IVectorDbl.class,new AssignRight());
		
		// Number and String operands are also accepted with wavelet functions.
		assignR.addOperator(Number.class,IWavFunction.class,new AssignRight());
		assignR.addOperator(String.class,IWavFunction.class,new AssignRight());
		
		// Keyed by the dispatcher's own symbol, so lookups by operator text reach it.
		library.put(assignR.getSymbol(),assignR);
	}

}
