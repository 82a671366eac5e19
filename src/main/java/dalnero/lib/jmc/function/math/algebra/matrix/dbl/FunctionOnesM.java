package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

	/**
	 * JMC-function: Returns an m x n matrix of ones; if k is given, row i holds ones only
	 * in columns i*k to (i+1)*k-1 and zeros elsewhere.
	 */
	public class FunctionOnesM extends Function {
		@Override
		public Object evaluate() throws EvalException {
			// The first argument is the column count and the second is the row count, so the
			// result has m rows of length n.
			int n = ((Number) args.get(0)).intValue();
			int m = ((Number) args.get(1)).intValue();
			// A negative k, the default, means no band, so the result is all ones.
			int k = -1;
			if(args.size()>=3){
				k = ((Number) args.get(2)).intValue();
			}
			List<List<Double>> X = new ArrayList<List<Double>>();
			IMatrixDbl M = new MatrixDbl();
			for(int i=0; i<m; i++){
				List<Double> Xi = new ArrayList<Double>();
				for(int j=0; j<n; j++){
					// With k = 2 and n = 4, row 0 has ones in columns 0 and 1, and row 1 has ones
					// in columns 2 and 3.
					if(k<0 || (j>=i*k && j<(i+1)*k)){
						Xi.add(1.0);
					}
					else{
						Xi.add(0.0);
					}
				}
				X.add(Xi);
			}
			M.setMatrixDbl(X);
			return M;
		}

		@Override
		public String getDescription() {
			return "ONESM(n As Integer, m As Integer, k as Integer)";
		}

		@Override
		public String getUsage() {
			return "Return an n x m matrix that has k ones below each other in consequtive columns.";
		}

	}
