/*
 * Sets the symbol of the vector given as the first argument to the second argument and returns
 * that same vector object, so every holder of it sees the new name.
 */
package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

/**
 * An implementation of setName operator on a vector.
 */
public class FunctionSetNameV extends Function {

	@Override
	public Object evaluate() throws EvalException {
		IVectorDbl V = (IVectorDbl)args.get(0);
		// The name must already be a String; another type fails the cast.
		String symbol = (String) args.get(1);
		V.setSymbol(symbol);
		return V;
	}


	@Override
	public String getDescription() {
		return "IVectorDbl setNameV(IVectorDbl V, String name)";
	}

	@Override
	public String getUsage() {
		return "Set the name of the vector.";
	}

}
