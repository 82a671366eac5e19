package dalnero.iLib.math.calculus.differentiation;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

/**
 * Numeric differentiation of functions of one variable and of several variables, giving values at
 * a point or derivative functions.
 */
public interface IDifferentiation {
	
	
	/**
	 * Returns the type of differentiation algorithm
	 * 
	 * @return
	 */	
	
	abstract DifferentiationType getType();
	
	
	/**
	 * Calculating the differential of f(x)
	 * @param f IFunctionR1
	 * @param x Double
	 * @return double
	 */
	
	abstract double derivative(IFunctionX<Double,Double> f,Double x);
	
	/**
	 * Calculating the differential of f(x)
	 * @param f IFunctionR1
	 * @return IFunctionR1
	 */
	
	abstract IFunctionX<Double,Double> derivative(IFunctionX<Double,Double> f);
	
	/**
	 * <p>Calculating the n-th differential of f(x)</p>
	 * <p>If n = 0, returns the value of the function f at the point x</p>
	 * @param n int
	 * @param f IFunctionR1
	 * @param x Double
	 * @return double
	 */
	
	abstract double derivative(int n, IFunctionX<Double,Double> f, Double x);
	
	/**
	 * <p>Calculating the n-th differential of f(x)</p>
	 * <p>If n = 0, returns the function f itself</p>
	 * @param n int
	 * @param f IFunctionR1
	 * @return IFunctionR1
	 */
	
	abstract IFunctionX<Double,Double> derivative(int n, IFunctionX<Double,Double> f);
	
	/**
	 * Calculating the partial differential of f(x_1,..,x_n) with respect to x, where x can
	 * be chosen from 1 to  n
	 * @param f IFunctionRn
	 * @param x List of double
	 * @param dx diffrentiating variable index
	 * @return double
	 */
	
	abstract double partialDerivative(IFunctionX<List<Double>,Double> f, List<Double> x, int dx);
	
	/**
	 * Partial derivative at xk with respect to variable dx; the extra index i is passed through to
	 * the implementation.
	 */
	abstract double partialDerivative(IFunctionX<List<Double>,Double> x, List<Double> xk, int i,int dx);
	
	/**
	 * n-th order partial derivative with respect to variable dx at point x.
	 */
	abstract double partialDerivative(int n, IFunctionX<List<Double>,Double> f, List<Double> x, int dx);
	
	/**
	 * Calculating the partial  differential of f(x_1,..,x_n) with respect to x, where x can
	 * be chosen from 1 to  n
	 * @param f IFunctionRn
	 * @param dx int
	 * @return IFunctionRn
	 */
	
	abstract IFunctionX<List<Double>,Double> partialDerivative(IFunctionX<List<Double>,Double> f, int dx);
	
	/**
	 * Partial derivative function with respect to dx; the extra index i is passed through to the
	 * implementation.
	 */
	abstract IFunctionX<List<Double>,Double> partialDerivative(IFunctionX<List<Double>,Double> f, int i, int dx);
	
	/**
	 * n-th order partial derivative function with respect to variable dx.
	 */
	abstract IFunctionX<List<Double>,Double> partialDerivative(int n, IFunctionX<List<Double>,Double> f, int dx);
	
	/**
	 * <p>Calculating the gradient of f(x_1,..x_n)</p>
	 * @param f IFunctionRn
	 * @param x List of double
	 * @return List of double
	 */
	
	abstract List<Double> gradient(IFunctionX<List<Double>,Double> f,List<Double> x);
	
	/**
	 * Gradient as a list of functions, one partial derivative for each variable.
	 */
	abstract List<IFunctionX<List<Double>,Double>> gradient(IFunctionX<List<Double>,Double> f);
	
	/**
	 * Matrix of second partial derivatives at x.
	 */
	abstract List<List<Double>> hessian(IFunctionX<List<Double>,Double> f,List<Double> x);
	
	/**
	 * Hessian as a matrix of second-derivative functions.
	 */
	abstract List<List<IFunctionX<List<Double>,Double>>> hessian(IFunctionX<List<Double>,Double> f);

	
	
	
	
}
