/*
 * Abstract base for random functions of two Double arrays, and optionally a third, returning a
 * discrete distribution; it only stores the dimensions of x, y and the output for subclasses.
 */
package dalnero.lib.math.calculus.function;

import jkr.datalink.iLib.data.math.function.IFunctionXY;

import dalnero.lib.stats.distribution.DistributionDiscreteRn;

abstract public class FunctionRnRmRandom implements IFunctionXY<Double[],Double[],DistributionDiscreteRn>{

	public int XDIM;
	public int YDIM;
	public int FDIM;
	
	public FunctionRnRmRandom(int xdim, int ydim, int fdim) {
		XDIM=xdim;
		YDIM=ydim;
		FDIM=fdim;
	}

	@Override
	abstract public DistributionDiscreteRn value(Double[] x, Double[] y);
	abstract public DistributionDiscreteRn value(Double[] x, Double[] y, Double[] z);

}
