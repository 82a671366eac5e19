/*
 * Formula function that passes its input to the inherited index-sorting helpers, extending the
 * parser's base class to vectors and matrices. An optional second argument of 1 (the default)
 * selects ascending order, and any other number selects descending. Lists go to sortListIndex. A
 * vector's values are copied, handed to sortListComparableIndex and rewrapped as a VectorDbl. A
 * matrix is copied row by row, and each row is replaced by that helper's result. The
 * sortListObjectIndex hook branches on element type the way FunctionSort does. Other inputs give
 * null.
 */
package dalnero.lib.jmc.function.data;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * Sorts an object.
 */
public class FunctionSortIndex extends jkr.parser.lib.jmc.formula.function.data.FunctionSortIndex{


	/**{@inheritDoc}*/
	@SuppressWarnings("unchecked")
	@Override
	public Object evaluate() throws EvalException {
		boolean isAscending = true;
		Object x = this.args.get(0);
		// Only the exact value 1 keeps ascending order; 0 and 2 both give descending.
		if (this.args.size()>=2)
			isAscending = ((Number)this.args.get(1)).intValue()==1;
		
		if(x instanceof List<?>){
			List<Object> y = (List<Object>)sortListIndex((List<Object>)x, isAscending);
			return y;
		}
		else if(x instanceof IVectorDbl){
			List<Double> y = new ArrayList<Double>();
			for(Double xi:((IVectorDbl)x).getVectorDbl()){
				y.add(xi);
			}
			y = sortListComparableIndex(y, isAscending);
			IVectorDbl v = new VectorDbl(y);
			return v;
		}
		else if(x instanceof IMatrixDbl){
			List<List<Double>> y = new ArrayList<List<Double>>();
			for(List<Double> xi:((IMatrixDbl)x).getMatrixDbl()){
				List<Double> yi = new ArrayList<Double>();
				for(Double xij:xi){
					yi.add(xij);
				}
				// Rows are handled independently, so matrix columns play no part, unlike the
				// column-based ordering in FunctionSort.
				yi = sortListComparableIndex(yi, isAscending);
				y.add(yi);
			}
			IMatrixDbl v = new MatrixDbl(y);
			return v;
		}
		else
			return null;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected List sortListObjectIndex(List<Object> x,boolean isAscending) {
		// The first element decides the branch, so an empty list throws IndexOutOfBoundsException.
		if (x.get(0) instanceof Comparable){
			List<Comparable>y = new ArrayList<Comparable>();
			for (Object xi:x){
				y.add((Comparable)xi);
			}
			return sortListComparableIndex(y, isAscending);
		}
		else if(x.get(0) instanceof IVectorDbl){
			List<IVectorDbl> y = new ArrayList<IVectorDbl>();
			for(Object xi:x){
				List<Double> yi = new ArrayList<Double>();
				for(Double xij:((IVectorDbl)xi).getVectorDbl()){
					yi.add(xij);
				}
				// Each vector is processed within itself, and the vectors keep their order in the
				// result.
				yi = sortListComparableIndex(yi, isAscending);
				IVectorDbl vi = new VectorDbl(yi);
				y.add(vi);
			}
			return y;
		}
		else
			return null;
	}
}
