package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import java.util.Collections;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

/**
 * An implementation of sortV operator
 */
public class FunctionSortV extends Function {

	/**
	 * Kept as a field, so a descending request stays in force on later calls that pass no order
	 * argument.
	 */
	private boolean isIncreasing = true;
	
	@Override
	public Object evaluate() throws EvalException {

		IVectorDbl v = (IVectorDbl)args.get(0);
		List<Double> vx = v.getVectorDbl();
	
		// Sorts the list returned by the vector directly, and the same vector is returned.
		Collections.sort(vx);
		
		if (args.size()>=2){
			// Only 1 means increasing; any other value sorts in decreasing order.
			isIncreasing = (((Number)args.get(1)).intValue()==1);
		}
		
		if (!isIncreasing){
			Collections.reverse(vx);
		}
		
		return v;

	}

	@Override
	public String getUsage() {
		return "IVectorDbl SORTV(IVectorDbl v)";
	}

	@Override
	public String getDescription() {
		return "Sort the elements of the vecor in increasing / decreasing order";
	}

}
