/*
 * Formula function that draws normally distributed samples from one distribution object held by
 * the instance. It returns them as a list, vector, list of lists or matrix, depending on the type
 * code and on whether a row count is given.
 */
package dalnero.lib.jmc.function.stats.rng;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;
import dalnero.lib.stats.distribution.R1.standard.apache.DistributionNormalR1;

public class FunctionRandN extends Function {

	/**
	 * Created once per function instance, so every evaluation draws from this same distribution
	 * object.
	 */
	private IDistributionNormalR1 N = new DistributionNormalR1();
	
	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object evaluate() throws EvalException {
		
		String type = (String)args.get(0);
		int n = ((Number)args.get(1)).intValue();
		int m = (args.size() >= 3) ? ((Number)args.get(2)).intValue() : 0;
		
		// Only "V" matters in this branch and only "M" in the multi-row branch; e.g.
		// RANDN("M",3,2) builds two lists of three draws and wraps them as a MatrixDbl.
		if(m == 0 ) {
			List<Double> vx = N.next(n);
			return type.equalsIgnoreCase("V") ? new VectorDbl(vx) : vx;
		}
		List<List<Double>> M = new ArrayList<List<Double>>();
		for(int i=0; i<m; i++) {
			List<Double> vx = N.next(n);
			M.add(vx);
		}
		return type.equalsIgnoreCase("M") ? new MatrixDbl(M) : M;
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.function.Function#getUsage()
	 */
	@Override
	public String getUsage() {
		return "Number / List / Vector / Matrix RANDN(String type, int n, int m)";
	}

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.function.Function#getDescription()
	 */
	@Override
	public String getDescription() {
		return "Return an object of randomly generated normally distributed double numbers that matches the type of input object x.";
	}
	
}
