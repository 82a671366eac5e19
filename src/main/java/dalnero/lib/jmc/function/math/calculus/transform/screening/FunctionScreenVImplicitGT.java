package dalnero.lib.jmc.function.math.calculus.transform.screening;

import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

/**
 * The Class FunctionScreenVImplicitGT is a special case of {@link FunctionScreenV}
 * that stores the result of the node evaluation as the output vector.
 */
public class FunctionScreenVImplicitGT extends FunctionScreenV {

	@Override
	public Object evaluate(INode node) throws EvalException {
		// The node result must be an IVectorDbl, or the cast throws. It is also stored in vout
		// after the call.
		vout = (IVectorDbl) super.evaluate(node);
		return vout;
	}
	
}
