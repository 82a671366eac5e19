/*
 * Abstract base for random functions on vectors of doubles whose value at x, or at x and y, is a
 * discrete distribution; it only records the input and output dimensions.
 */
package dalnero.lib.math.calculus.function;

import dalnero.iLib.math.calculus.function.IFunctionRnRandom;
import dalnero.lib.stats.distribution.DistributionDiscreteRn;

abstract public class FunctionRnRandom implements IFunctionRnRandom<DistributionDiscreteRn>{

	public int XDIM;
	public int FDIM;
	
	public FunctionRnRandom(int xdim, int fdim) {
		XDIM=xdim;
		FDIM=fdim;
	}

	abstract public DistributionDiscreteRn value(double[] x);
	abstract public DistributionDiscreteRn value(double[] x, double[] y);

}
