package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * An implementation of sortV operator
 */
public class FunctionSortV extends Function {

	/**
	 * Reset to increasing on every call, so only a call that passes an order argument sorts in
	 * decreasing order.
	 */
	private boolean isIncreasing = true;
	
	@Override
	public Object evaluate() throws EvalException {

		IVectorDbl v = (IVectorDbl)args.get(0);
		List<Double> vx = new ArrayList<Double>(v.getVectorDbl());
	
		// Sorts a copy of the vector's list, so the argument vector is left as it is.
		Collections.sort(vx);
		
		isIncreasing = true;
		if (args.size()>=2){
			// Only 1 means increasing; any other value sorts in decreasing order.
			isIncreasing = (((Number)args.get(1)).intValue()==1);
		}
		
		if (!isIncreasing){
			Collections.reverse(vx);
		}
		
		return new VectorDbl(vx);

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
