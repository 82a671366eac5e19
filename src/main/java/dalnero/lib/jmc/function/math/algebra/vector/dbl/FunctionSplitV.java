/*
 * Cuts a real vector into consecutive rows of n elements each and returns them as a matrix. When
 * the length is not a multiple of n, the last row is padded with zeros.
 */
package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

/**
 * An implementation of vector split operator that create a matrix of vectors each of size n
 */
public class FunctionSplitV extends Function {

	@Override
	public Object evaluate() throws EvalException {

		IVectorDbl v = (IVectorDbl)args.get(0);
		int n = ((Number)args.get(1)).intValue();
		
		IMatrixDbl M = new MatrixDbl();
		
		List<Double> Xi = new ArrayList<Double>();
		List<List<Double>> X = new ArrayList<List<Double>>();
		
		int i=0;
		for (Double vi : v.getVectorDbl()){
			Xi.add(vi);
			i++;
			// Example: [1, 2, 3, 4, 5] with n = 2 yields rows [1, 2] and [3, 4], and leaves [5] in
			// Xi for the padding step.
			if (i==n){
				X.add(Xi);
				Xi = new ArrayList<Double>();
				i=0;
			}
		}
		
		// pad the last incomplete row with zeros
		if (Xi.size()>0){
			// The leftover [5] becomes [5, 0.0]. With n <= 0, i never equals n, so all elements
			// stay in one row and this loop adds nothing.
			for (i=Xi.size(); i<n; i++){
				Xi.add(0.0);
			}
			X.add(Xi);
		}
		
		M.setMatrixDbl(X);
		return M;
	}

	@Override
	public String getDescription() {
		return "SPLITV(IVectorDbl v, int n)";
	}

	@Override
	public String getUsage() {
		return "Split vector into a matrix composed of a set of vectors of length n each.";
	}

}
