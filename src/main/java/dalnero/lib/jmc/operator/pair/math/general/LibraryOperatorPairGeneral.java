/*
 * Registers the general "get" operator in this library. A single GetClass instance gets an entry
 * for FunctionRnInterpolation and String operands, handled by GetFXInterpolateKey, and is then
 * stored under its own symbol.
 */
package dalnero.lib.jmc.operator.pair.math.general;

import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.GetClass;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPair;

import dalnero.lib.math.calculus.function.FunctionRnInterpolation;

/**
 * <p>Title: LibraryOperatorPairGeneral</p>
 * <p>Description: Operator-pair library for general operators</p>
 *
 */
public class LibraryOperatorPairGeneral extends LibraryOperatorPair {

	protected IOperatorPairClass get;
	
	@Override
	protected void registerOperators(){
		
		// A new GetClass replaces the field on every registration call.
		get = new GetClass();
		get.addOperator(FunctionRnInterpolation.class, String.class, new GetFXInterpolateKey() );	

        library.put(get.getSymbol(), get);
		
	}
	
}
