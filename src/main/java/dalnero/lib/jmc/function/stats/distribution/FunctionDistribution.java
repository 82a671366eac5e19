/*
 * Base for formula functions that evaluate a one-dimensional distribution at many x-values.
 * evaluate walks the input points and calls the subclass's value method for each one.
 */
package dalnero.lib.jmc.function.stats.distribution;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * Base functions to work with different distributions.<br>
 *  
 * @see jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1
 */
public abstract class FunctionDistribution extends Function {

	@Override
	public Object evaluate() throws EvalException {

		// distirbution
		IDistributionR1 D = (IDistributionR1)args.get(0);
		
		// array of x-values
		Object ox = args.get(1);
		// A List is read directly; any other second argument is treated as an IVectorDbl.
		List<Double> vx = ox instanceof List ? (List<Double>)ox : ((IVectorDbl)ox).getVectorDbl();
		List<Double> vy = new ArrayList<>();
		for (Double xi : vx) {
			Double yi = value(D, xi);
			vy.add(yi);
		}
		// The output type mirrors the input type. For example, a List of three x-values gives a
		// List of three results, while an IVectorDbl gives a VectorDbl of the same length.
		Object oy = ox instanceof List ? vy : new VectorDbl(vy);
		return oy;
	}
	
	
	/////////////////////////////////////////////////////////////
	/////////////////////  private methods  /////////////////////
	/////////////////////////////////////////////////////////////
	
	/**
	 * Returns value for given x.
	 * @param D distribution
	 */
	protected abstract Double value(IDistributionR1 D, Double x);
	
}
