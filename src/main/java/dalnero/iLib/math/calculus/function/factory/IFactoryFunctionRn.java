package dalnero.iLib.math.calculus.function.factory;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface IFactoryFunctionRn extends IFactoryFunctionX {

	/**
	 * idx selects the coordinate of the input list being differentiated, counted from zero as list
	 * indices are.
	 */
	public IFunctionX<List<Double>, Double> getPartialDerivativeFunction(IFunctionX<List<Double>, Double> function, int idx);
	
	
	/*************************************************************************************************************
	 *  GENERATE LINEAR FUNCTION
	 *************************************************************************************************************/
	public IFunctionX<List<Double>, List<Double>> getLinearFunction(List<List<Double>> vectors, List<Double> offsets);
	
	
	
	/*************************************************************************************************************
	 *  GENERATE QUADRATIC FUNCTIONS
	 *************************************************************************************************************/
	/**
	 * generate quadratic function of the form 
	 *  
	 * f(x) = (1/2) x^T [X] x + b^T x + c  
	 * 
	 * @param matrix
	 * @param vector
	 * @param scalar
	 * @return
	 */
	public IFunctionX<List<Double>, Double> getQuadraticFunction(List<List<Double>> matrix, List<Double> vector, Double scalar);
	
}
