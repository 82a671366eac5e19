/*
 * Implements a formula function that finds the position of the first strictly positive value, so
 * zero and negatives never count. A vector gives that position or -1; a matrix gives one position
 * per inner list, or per inner position when the optional dimension exceeds 1; a list recurses
 * into nested lists and vectors.
 */
package dalnero.lib.jmc.function.math.general;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * Return the position of the first positive element from vector x 
 * (vector of positions of first positive elements from matrix x.
 * 
 *
 */
public class FunctionIndex extends Function {

	/**
	 * Constructor
	 */
	public FunctionIndex() {
		
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.function.Function#evaluate()
	 */
	public Object evaluate() throws EvalException {

		if (args.get(0) instanceof IVectorDbl) {
			IVectorDbl v = (IVectorDbl)args.get(0);
			return this.getVectorIndex(v);
		} else if (args.get(0) instanceof IMatrixDbl) {
			IMatrixDbl M = (IMatrixDbl)args.get(0);
			// Dimension defaults to 1 when only the matrix is given.
			int dim = args.size() == 1 ? 1:((Number)args.get(1)).intValue();
			return this.getMatrixIndex(M, dim);
		} else if (args.get(0) instanceof List) {
			List X = (List)args.get(0);
			return getListIndex(X);
		}
		return null;
	}

	@Override
	public String getDescription() {
		return "INDEX(Object x, int i, int j)";
	}

	@Override
	public String getUsage() {
		return "Return the position of the first positive element from vector x (vector of positions of first positive elements from matrix x.";
	}
	
	private int getVectorIndex(final IVectorDbl v) {

		int i = 0;
		for (Double xi:v.getVectorDbl()) {
			if (xi > 0) {
				return i;
			}
			i++;
		}
		return -1;
	}

	private IVectorDbl getMatrixIndex(final IMatrixDbl M, int dim) {
		List<Double> vx = new ArrayList();
		if (dim > 1) {
			List<Iterator<Double>> colIt = new ArrayList();
			for (List<Double> xi:M.getMatrixDbl()) {
				colIt.add(xi.iterator());
			}

			boolean hasNext = true;
			vx = new ArrayList();
			while(hasNext) {
				int i = 0;
				hasNext = false;
				boolean isAdded = false;
				// Every iterator advances on each pass even after a hit, keeping all inner lists
				// at the same position; exhausted ones still count in i. Example: [[0,0],[3,5]]
				// gives [1.0,1.0] here and [-1.0,0.0] with dim 1.
				for (Iterator<Double> rowit:colIt) {
					if (rowit.hasNext()) {
						hasNext = true;
						Double xij = rowit.next();
						if (!isAdded && (xij > 0)) {
							vx.add((double)i);
							isAdded = true;
						}
					}
					i++;
				}

				// The last pass, with all iterators exhausted, adds nothing because hasNext stays
				// false.
				if (!isAdded && hasNext) {
					vx.add(-1.0);
				}
			}

		} else {
			for (List<Double> xi:M.getMatrixDbl()) {
				int i = 0;
				boolean isAdded = false;
				for (Double xij:xi) {
					if (xij > 0) {
						vx.add(i+0.0);
						isAdded = true;
						break;
					}
					i++;
				}
				if (!isAdded) {
					vx.add(-1.0);
				}
			}
		}

		return new VectorDbl(vx);
	}

	private Object getListIndex(final List X) {

		List index = new ArrayList();
		boolean isAdded = false;
		boolean isNumeric = false;
		int i = 0;
		// A positive number returns its position at once, discarding results gathered from earlier
		// nested elements; other element types are skipped but counted in i.
		for (Object xi:X) {
			if (xi instanceof List) {
				index.add(this.getListIndex((List)xi));
			} else if (xi instanceof Number) {
				isNumeric = true;
				double x = ((Number)xi).doubleValue();
				if (x > 0) {
					isAdded = true;
					return i;
				}
			} else if (xi instanceof IVectorDbl) {
				index.add(this.getVectorIndex((IVectorDbl)xi));
			}
			i++;
			
		}
		
		// Reaching here means no number was positive, so any number in the list yields -1 even if
		// nested results were gathered.
		if (isNumeric && !isAdded) {
			return -1;
		}
		
		return index;
	}
	
}
