/*
 * Implements a formula function that drops entries from the outer level of a list of lists or a
 * matrix, by one position or a list of positions, returning a new List or MatrixDbl whose
 * remaining inner lists are the input's own objects. Positions out of range match nothing, and
 * other argument types give null.
 */
package dalnero.lib.jmc.function.math.general;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

/**
 * Return the list from which a given set of columns is removed
 * 
 *
 */
public class FunctionRemove extends Function {

	/**
	 * Constructor
	 */
	public FunctionRemove() {
		
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.function.Function#evaluate()
	 */
	public Object evaluate() throws EvalException {

		Object obj = args.get(0);
		if (args.get(1) instanceof Number) {
			int i = ((Number)args.get(1)).intValue();
			if (obj instanceof List) {
				// Only the first element is checked to accept a list of lists; an empty list
				// throws IndexOutOfBoundsException here.
				if (((List)obj).get(0) instanceof List) {
					return this.transformList((List)obj, i);
				}
			} else if (obj instanceof IMatrixDbl) {
				return this.transformList((IMatrixDbl)obj, i);
			}
		} else if (args.get(1) instanceof List) {
			// Positions are truncated by intValue into a set, so duplicates collapse and 2.7
			// removes position 2.
			Set<Integer> indices = this.listToSet((List)args.get(1));
			if (obj instanceof List) {
				if (((List)obj).get(0) instanceof List) {
					return this.transformList((List)obj, indices);
				}
			} else if (obj instanceof IMatrixDbl) {
				return this.transformList((IMatrixDbl)obj, indices);
			}			
		}
		
		return null;
	}

	@Override
	public String getDescription() {
		return "REMOVE(List<List> X, int i)";
	}

	@Override
	public String getUsage() {
		return "Return the list from which a given set of columns is removed.";
	}
	
	private List<List> transformList(final List<List> X, int index) {
		List<List> Y = new ArrayList();
		int i = 0;
		for (List Xi:X) {
			if (i != index) {
				Y.add(Xi);
			}
			i++;
		}
		return Y;
	}

	/**
	 * Example: removing {0,2} from [[a],[b],[c]] leaves [[b]].
	 */
	private List<List> transformList(final List<List> X, final Set<Integer> indices) {
		List<List> Y = new ArrayList();
		int i = 0;
		for (List Xi:X) {
			if (!indices.contains(i)) {
				Y.add(Xi);
			}
			i++;
		}
		return Y;
	}

	private IMatrixDbl transformList(final IMatrixDbl M, int index) {
		List<List<Double>> X = M.getMatrixDbl();
		List<List<Double>> Y = new ArrayList();
		int i = 0;
		for (List<Double> Xi:X) {
			if (i != index) {
				Y.add(Xi);
			}
			i++;
		}
		return new MatrixDbl(Y);
	}

	private IMatrixDbl transformList(final IMatrixDbl M, final Set<Integer> indices) {
		List<List<Double>> X = M.getMatrixDbl();
		List<List<Double>> Y = new ArrayList();
		int i = 0;
		for (List<Double> Xi:X) {
			if (!indices.contains(i)) {
				Y.add(Xi);
			}
			i++;
		}
		return new MatrixDbl(Y);
	}
	
	private Set<Integer> listToSet(final List<? extends Number> x) {
		Set<Integer> y = new HashSet();
		for (Number xi:x) {
			y.add(xi.intValue());
		}
		return y;
	}


}
