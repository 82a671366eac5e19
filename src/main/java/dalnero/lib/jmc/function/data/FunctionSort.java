/*
 * Formula sort function that extends the parser's base sort to the vector and matrix types.
 * Arguments are the object, an optional column index or list of indices, and an optional direction
 * flag where 1 means ascending. Lists go to the inherited sortList. Vectors are copied, sorted and
 * rewrapped. Matrices are copied row by row, and matrixCalculator.sortByColumn then orders them on
 * the chosen indices. The sortListObject hook sorts Comparable elements directly and, for lists of
 * vectors, sorts the values inside each vector. Other inputs return null.
 */
package dalnero.lib.jmc.function.data;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;

/**
 * Sorts an object.
 */
public class FunctionSort extends jkr.parser.lib.jmc.formula.function.data.FunctionSort{

	/**
	 * Used to order matrix rows by the collected column indices.
	 */
	private IMatrixCalculator matrixCalculator = new MatrixCalculator();
	
	/**{@inheritDoc}*/
	@SuppressWarnings("unchecked")
	@Override
	public Object evaluate() throws EvalException {
		boolean isAscending = true;
		Object x = this.args.get(0);
		int k =this.args.size();
		List<Integer> indices = new ArrayList<Integer>();
		
		// With a single argument, indices stays empty; a second argument that is neither a Number
		// nor a List falls back to column 0.
		if (k>=2){
			if (this.args.get(1) instanceof Number){
				int index = ((Number)this.args.get(1)).intValue();
				indices.add(index);
			}
			else if (this.args.get(1) instanceof List){
				for (Number i :(List<Number>)this.args.get(1)){
					indices.add(i.intValue());
				}
			}
			else indices.add(0);
		}
		// Only the exact value 1 keeps ascending order, so both 0 and 2 sort descending.
		if (k>=3)
			isAscending = ((Number)this.args.get(2)).intValue()==1;
		
		if(x instanceof List<?>){
			List<Object> y = sortList((List<Object>)x, isAscending);
			return y;
		}
		else if(x instanceof IVectorDbl){
			// Sorting works on a fresh list, not on the list returned by getVectorDbl.
			List<Double> y = new ArrayList<Double>();
			for(Double xi:((IVectorDbl)x).getVectorDbl()){
				y.add(xi);
			}
			y = (List<Double>) sortListComparable(y, isAscending);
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
				if (k==-1)
					yi = (List<Double>) sortListComparable(yi, isAscending);
				y.add(yi);
			}
			
			// The row order comes from the calculator, using the collected indices and direction.
			y= matrixCalculator.sortByColumn(y,indices, isAscending);
			IMatrixDbl v = new MatrixDbl(y);
			return v;
		}
		else
			return null;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected List sortListObject(List<Object> x,boolean isAscending) {
		// The first element decides the branch, so an empty list throws IndexOutOfBoundsException,
		// and a later element that is not Comparable fails its cast.
		if (x.get(0) instanceof Comparable){
			List<Comparable>y = new ArrayList<Comparable>();
			for (Object xi:x){
				y.add((Comparable)xi);
			}
			return sortListComparable(y, isAscending);
		}
		else if(x.get(0) instanceof IVectorDbl){
			List<IVectorDbl> y = new ArrayList<IVectorDbl>();
			for(Object xi:x){
				List<Double> yi = new ArrayList<Double>();
				for(Double xij:((IVectorDbl)xi).getVectorDbl()){
					yi.add(xij);
				}
				// Each vector is sorted within itself, and the vectors keep their order in the
				// list.
				yi = (List<Double>) sortListComparable(yi, isAscending);
				IVectorDbl vi = new VectorDbl(yi);
				y.add(vi);
			}
			return y;
		}
		else
			return null;
	}
}
