/*
 * Marks functions mapping a real vector, given as a list of doubles, to a discrete distribution D.
 */
package dalnero.iLib.math.calculus.function;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscreteRn;

@SuppressWarnings("rawtypes")
public interface IFunctionRnRandom<D extends IDistributionDiscreteRn> 
	extends IFunctionX<List<Double>, D>{


}
