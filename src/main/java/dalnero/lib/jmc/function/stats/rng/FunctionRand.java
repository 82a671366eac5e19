/*
 * Draws random samples from a distribution passed as the first formula argument and packages them
 * by a type code. With m at 0 or absent it returns one list of n draws, otherwise m lists of n
 * draws each, optionally wrapped as a vector or matrix.
 */
package dalnero.lib.jmc.function.stats.rng;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class FunctionRand extends Function {

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object evaluate() throws EvalException {
		
		IDistributionR1 D = (IDistributionR1)args.get(0);
		String type = (String)args.get(1);
		int n = ((Number)args.get(2)).intValue();
		// The fourth argument is optional; without it m is 0 and a single sample is drawn.
		int m = (args.size() >= 4) ? ((Number)args.get(3)).intValue() : 0;
		
		if(m == 0 ) {
			List<Double> vx = D.next(n);
			return type.equalsIgnoreCase("V") ? new VectorDbl(vx) : vx;
		}
		List<List<Double>> M = new ArrayList<List<Double>>();
		for(int i=0; i<m; i++) {
			List<Double> vx = D.next(n);
			M.add(vx);
		}
		return type.equalsIgnoreCase("M") ? new MatrixDbl(M) : M;
	}
	
	@Override
	public String getUsage() {
		return "RAND(IDistributionR1 D, String type, int n, int m)";
	}

	@Override
	public String getDescription() {
		return "Generate a sample of random variables and return as a given type";
	}

}
