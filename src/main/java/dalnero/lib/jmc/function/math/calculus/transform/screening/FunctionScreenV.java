package dalnero.lib.jmc.function.math.calculus.transform.screening;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * Class FunctionScreenV returns a new vector built from the elements of the input vector.
 */
public class FunctionScreenV extends Function {

	//input vector and output screened vector
	protected IVectorDbl vin;
	/**
	 * Both fields hold the values from the most recent call, so an instance keeps state between
	 * evaluations.
	 */
	protected IVectorDbl vout;
	
	@Override
	public Object evaluate() throws EvalException {
		vin = (IVectorDbl) args.get(0);
		// vout is a new VectorDbl object built from vin's element list, and every element is kept.
		vout = new VectorDbl(vin.getVectorDbl());
		return vout;
	}
	
	@Override
	public String getUsage() {
		return "IVectorDbl SCREENV(IVectorDbl v);";
	}

	@Override
	public String getDescription() {
		return "Screens elements of the vector and returns a new vector with elements that passed the screening criterum.";
	}

}
