/*
 * Flattens all arguments, in order, into one real vector. IVectorDbl arguments add their elements,
 * and list arguments are walked recursively for numbers.
 */
package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.data.FunctionConcat;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * An extended implementation of concatenation process for real vectors 
 *
 */
public class FunctionConcatV extends FunctionConcat {

	@Override
	public Object evaluate() throws EvalException {

		List<Double> y  = new ArrayList<Double>();
		
		for (Object xi : args){
			// Arguments that are neither a List nor an IVectorDbl are skipped without error.
			if (xi instanceof List){
				addListElements(y,(List) xi);
			} else if (xi instanceof IVectorDbl){
				for (Double Xij : ((IVectorDbl)xi).getVectorDbl()){
					y.add(Xij);
				}
			}
		}
		
		IVectorDbl vy = new VectorDbl();
		vy.setVectorDbl(y);
		return vy;
	}

	/**
	 * Depth-first walk: [1, [2, 3], 4] appends 1.0, 2.0, 3.0, 4.0 to y, while items that are
	 * neither numbers nor lists are dropped.
	 */
	private void addListElements(List<Double> y, List x) {
		for (Object xi : x){
			if (xi instanceof Number){
				y.add(((Number)xi).doubleValue());
			}else if (xi instanceof List){
				addListElements(y,(List)xi);
			}
		}
	}

}
