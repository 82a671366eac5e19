/*
 * Builds an n×n identity matrix row by row, with an optional name. It extends Function directly
 * and needs none of the matrix calculators.
 */
package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

/**
 * JMC-function: Returns matrix of size n with 1.0 at diagonal elements and 0.0 everywhere else.
 */
public class FunctionEyeM extends Function {
	@Override
	public Object evaluate() throws EvalException {
		// The size goes through toString and parseDouble, so 3, 3.0 and " 3 " all work. A fraction
		// truncates, for example 2.7 gives 2. A value of n ≤ 0 skips the loops and yields an empty
		// matrix.
		int n = (int) Double.parseDouble(args.get(0).toString().trim());
		// With no second argument the symbol defaults to eye.
		String name = args.size()>=2?args.get(1).toString():"eye";
		List<List<Double>> X = new ArrayList<List<Double>>();
		for(int i=0; i<n; i++){
			List<Double> Xi = new ArrayList<Double>();
			for(int j=0; j<n; j++){
				Xi.add(i==j?1.0:0.0);
			}
			X.add(Xi);
		}
		IMatrixDbl M = new MatrixDbl(X);
		// Double quotes are stripped from the name, so a quoted literal "I" becomes I.
		M.setSymbol(name.replaceAll("\"", ""));
		return M;
	}

	@Override
	public String getUsage() {
		return "EYEM(n As Integer, name As String)";
	}

	@Override
	public String getDescription() {
		return "Returns matrix of size n with 1.0 at diagonal elements and 0.0 everywhere else.";
	}

}
