/*
 * Declares parameterless accessors for summary-statistic functions, each mapping a List<Double> to
 * one Double.
 */
package dalnero.iLib.math.calculus.function.factory;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface IFactoryFunctionXStandard {

	public IFunctionX<List<Double>, Double> sum();
	
	public IFunctionX<List<Double>, Double> mean();
	
	public IFunctionX<List<Double>, Double> variance();
	
	public IFunctionX<List<Double>, Double> stdev();
	
}
