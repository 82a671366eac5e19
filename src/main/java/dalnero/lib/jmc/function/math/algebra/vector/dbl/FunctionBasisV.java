/*
 * Returns a real vector of length n whose entry at zero-based index j is 1.0 and whose other
 * entries are 0.0. It is named by the optional third argument, or by e followed by j.
 */
package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * An implementation of basis vector that has one element equals one and zero everywhere else.
 *
 */
public class FunctionBasisV extends Function {

	@Override
	public Object evaluate() throws EvalException {

		List<Double> dv = new ArrayList<Double>();
		// Both numbers are read through their text and parsed as doubles before truncation, so a
		// Number 2.0 and a string " 2 " both give 2.
		int j = (int)Double.parseDouble(args.get(0).toString().trim());
		int n = (int)Double.parseDouble(args.get(1).toString().trim());
		
		String name = (args.size()>=3) ? args.get(2).toString() : "e" + j;

		for (int i=0; i<n; i++){
			// Example: j = 1, n = 3 gives [0.0, 1.0, 0.0]. A j outside 0..n-1 leaves every entry
			// 0.0, and n <= 0 gives an empty vector.
			dv.add(i==j ? 1.0 : 0.0);
		}
	
		IVectorDbl V = new VectorDbl(dv);
		V.setSymbol(name);
		return V;
	}

	@Override
	public String getUsage() {
		return "BASISV(i As Integer, n As Integer, name As String)";
	}

	@Override
	public String getDescription() {
		return "Returns vector of size n with element i equals one and zero everywhere else.";
	}

}
