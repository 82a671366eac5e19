/*
 * Declares a factory of two-argument real functions, each taking two List<Double> arguments. All
 * but one overload return a Double, and one getLinearFunction overload returns a List<Double>.
 * Some methods combine existing IFunctionXY instances into new ones, while others build functions
 * from raw coefficient arrays. Because the results share the IFunctionXY type, they can be fed
 * back in as inputs to build larger expressions.
 */
package dalnero.iLib.math.calculus.function.factory;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionXY;

public interface IFactoryFunctionRnRm {

	/**
	 * By parameter order, scaleA belongs with functionA and scaleB with functionB, and both are
	 * primitive doubles.
	 */
	public IFunctionXY<List<Double>, List<Double>, Double> getLinearSumFunction(IFunctionXY<List<Double>, List<Double>, Double> functionA,
			IFunctionXY<List<Double>, List<Double>, Double> functionB, double scaleA, double scaleB);
	
	
	public IFunctionXY<List<Double>, List<Double>, Double> getTimesFunction(IFunctionXY<List<Double>, List<Double>, Double> function1,
			IFunctionXY<List<Double>, List<Double>, Double> function2);
	
	
	public IFunctionXY<List<Double>, List<Double>, Double> getDivideFunction(IFunctionXY<List<Double>, List<Double>, Double> numerator,
			IFunctionXY<List<Double>, List<Double>, Double> denominator);
	
	
	
	/****************************************************************
	 * make constant function 
	 * 
	 * @param value
	 * @return
	 */
	public IFunctionXY<List<Double>, List<Double>, Double> getConstFunction(double value);
	

	public IFunctionXY<List<Double>, List<Double>, Double> getLinearFunction(Double[] weights, Double[] offsets, Double bias);
	
	
	/**
	 * This overload returns a List<Double>, one value per output component, unlike the
	 * scalar-valued overload taking weights, offsets and bias.
	 */
	public IFunctionXY<List<Double>, List<Double>, List<Double>> getLinearFunction(Double[][] matrix1, Double[][] matrix2, Double[] vector);
	
	
	public IFunctionXY<List<Double>, List<Double>, Double> getQuadraticFunction(Double[][] matrix, Double[] vector, Double[] point, double scalar);
	
	
	public IFunctionXY<List<Double>, List<Double>, Double> getLogFunction(Double[] a, Double[] b);
	
	
}
