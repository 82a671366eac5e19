package dalnero.lib.math.calculus.differentiation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.converter.ArrayConverter;
import jkr.core.utils.converter.Converter;
import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculus.differentiation.DifferentiationParameter;
import dalnero.iLib.math.calculus.differentiation.IDifferentiation;

/**
 * Class for the differentiation of a function.<br>
 * <br>
 * All the classes that implement the differentiation of a function 
 * should extend this class.
 * 
 *
 */
public abstract class Differentiation implements IDifferentiation {

	/** Finite difference coefficients for each order of the derivative. */
	protected static Map<Integer,Map<Integer,Double>> coefficients;

	/**
	 * Constructor of Differentiation.
	 */
	public Differentiation() {
		// Fills the shared static table once; each new instance reuses it after the null check in
		// setCoefficients.
		setCoefficients();
	}

	//////////////////////////////////////////////////////////////////
	///////       Differentiation of a function of one variable			 /////
	//////////////////////////////////////////////////////////////////

	@Override
	public double derivative(IFunctionX<Double,Double> fun, Double x) {

		double 
		dxDelta = DifferentiationParameter.DX_DELTA.getValue(),
		dfEps = DifferentiationParameter.DF_EPS.getValue(),
		dxEps = DifferentiationParameter.DX_EPS.getValue(),
		/** Tolerance error for |df_n - df_(n-1)|. */
		df_eps, 
		/** Derivative for the nth step. */
		df, 
		/** Derivative for the (n+1)th step. */
		df_next;

		// Starting df_eps at infinity guarantees at least one step unless DX_DELTA is already at
		// or below DX_EPS, in which case 0.0 is returned.
		df_eps = Double.POSITIVE_INFINITY;
		df = 0.0;

		// Halves the step until two successive estimates differ by at most DF_EPS or the step
		// reaches DX_EPS; a NaN estimate forces another halving, and the last value is returned
		// even if it did not converge.
		while((Double.isNaN(df) || Double.isNaN(df_eps) || df_eps > dfEps) && dxDelta > dxEps) {

			df_next = this.derivative(fun, x, dxDelta);
			// The first pass compares against the 0.0 seed, so a derivative near zero can stop
			// after one step.
			df_eps = Math.abs(df - df_next);
			df = df_next;
			dxDelta /= 2.0;
		}

		return df;
	}

	@Override
	public double derivative(int n, IFunctionX<Double,Double> fun, Double x) {
		
		double 
		dxDelta = DifferentiationParameter.DX_DELTA.getValue(),
		dfEps = DifferentiationParameter.DF_EPS.getValue(),
		dxEps = DifferentiationParameter.DX_EPS.getValue(),
		/** Tolerance error for |df_n - df_(n-1)|. */
		df_eps, 
		/** Derivative for the nth step. */
		df, 
		/** Derivative for the (n+1)th step. */
		df_next;
		
		df_eps = Double.POSITIVE_INFINITY;
		df = 0.0;

		while((Double.isNaN(df) || Double.isNaN(df_eps) || df_eps > dfEps) && dxDelta > dxEps) {

			// n selects the coefficient table, which only holds orders 1 to 15; any other n gives
			// a null map and a NullPointerException.
			df_next = this.derivative(n, fun, x, dxDelta);
			df_eps = Math.abs(df - df_next);
			df = df_next;
			dxDelta /= 2.0;
		}
		
		return df;
	}

	@Override
	public IFunctionX<Double,Double> derivative(IFunctionX<Double,Double> fun) {
		return new FirstDerivative(fun);
	}

	@Override
	public IFunctionX<Double,Double> derivative(int n, IFunctionX<Double,Double> fun){
		return new NthDerivative(fun, n);
	}
	
	/////////////////////////////////////////////////////////////////
	///////		Differentiation of a function of several variables		 ///////
	/////////////////////////////////////////////////////////////////

	@Override
	public double partialDerivative(IFunctionX<List<Double>,Double> fun, List<Double> x, int i) {

		double 
		dxDelta = DifferentiationParameter.DX_DELTA.getValue(),
		dfEps = DifferentiationParameter.DF_EPS.getValue(),
		dxEps = DifferentiationParameter.DX_EPS.getValue(),
		/** Tolerance error for |dfij_n - dfij_(n-1)|. */
		dfij_eps, 
		/** Partial derivative for the nth step. */
		dfij, 
		/** Partial derivative for the (n+1)th step. */
		dfij_next;

		dfij_eps = Double.POSITIVE_INFINITY;
		dfij = 0.0;

		// Same step-halving loop as the single-variable case; x is mutated and restored on every
		// pass.
		while((Double.isNaN(dfij) || Double.isNaN(dfij_eps) || dfij_eps > dfEps) && dxDelta > dxEps) {

			dfij_next = this.partialDerivative(fun, x, i, dxDelta);
			dfij_eps = Math.abs(dfij - dfij_next);
			dfij = dfij_next;
			dxDelta /= 2.0;
		}
		return dfij;
	}

	@Override
	public double partialDerivative(IFunctionX<List<Double>,Double> fun, List<Double> x, int i, int j) {

		double 
		dxDelta = DifferentiationParameter.DX_DELTA.getValue(),
		dfEps = DifferentiationParameter.DF_EPS.getValue(),
		dxEps = DifferentiationParameter.DX_EPS.getValue(),
		/** Tolerance error for |dfij_n - dfij_(n-1)|. */
		dfij_eps, 
		/** Partial derivative for the nth step. */
		dfij, 
		/** Partial derivative for the (n+1)th step. */
		dfij_next;

		dfij_eps = Double.POSITIVE_INFINITY;
		dfij = 0;

		while((Double.isNaN(dfij) || Double.isNaN(dfij_eps) || dfij_eps > dfEps) && dxDelta > dxEps) {

			dfij_next = this.partialDerivative(fun, x, i, j, dxDelta);
			dfij_eps = Math.abs(dfij - dfij_next);
			dfij = dfij_next;
			dxDelta /= 2.0;
		}
		
		return dfij;
	}
	
	@Override
	public double partialDerivative(int n, IFunctionX<List<Double>,Double> fun, List<Double> x, int i) {
		double 
		dxDelta = DifferentiationParameter.DX_DELTA.getValue(),
		dfEps = DifferentiationParameter.DF_EPS.getValue(),
		dxEps = DifferentiationParameter.DX_EPS.getValue(),
		/** Tolerance error for |dfij_n - dfij_(n-1)|. */
		dfij_eps, 
		/** Partial derivative for the nth step. */
		dfij, 
		/** Partial derivative for the (n+1)th step. */
		dfij_next;
		
		dfij_eps = Double.POSITIVE_INFINITY;
		dfij = 0.0;

		while((Double.isNaN(dfij) || Double.isNaN(dfij_eps) || dfij_eps > dfEps) && dxDelta > dxEps) {

			// Order n comes from the same 1..15 coefficient table; the result depends on the
			// shared delta scaling, not on the subclass's difference scheme.
			dfij_next = this.partialDerivative(n, fun, x, i, dxDelta);
			dfij_eps = Math.abs(dfij - dfij_next);
			dfij = dfij_next;
			dxDelta /= 2.0;
		}
		
		return dfij;
	}

	@Override
	public IFunctionX<List<Double>,Double> partialDerivative(IFunctionX<List<Double>,Double> fun, int i) {
		return new FirstPartialDerivative(fun, i);
	}
	
	@Override
	public IFunctionX<List<Double>,Double> partialDerivative(IFunctionX<List<Double>,Double> fun, int i, int j) {
		return new SecondPartialDerivative(fun, i, j);
	}
	
	@Override
	public IFunctionX<List<Double>,Double> partialDerivative(int n, IFunctionX<List<Double>,Double> fun, int i) {
		return new NthPartialDerivative(n, fun, i);
	}
	
	@Override
	public List<Double> gradient(IFunctionX<List<Double>, Double> fun, List<Double> x){
		
		List<Double> grad     = new ArrayList<>();
		
		for(int i = 0; i < x.size(); i++)
			grad.add(partialDerivative(fun, x, i));
		
		return grad;
	}
	
	@Override
	public List<IFunctionX<List<Double>,Double>> gradient(IFunctionX<List<Double>,Double> fun){
		
		List<IFunctionX<List<Double>,Double>> derivative = new ArrayList<>();
		// Requires fun to expose an integer "xdim" parameter; a missing one fails on the int cast.
		int xdim = (int)fun.getParameter("xdim");
		
		for(int i = 0; i < xdim; i++)
			derivative.add(partialDerivative(fun, i));
		
		return derivative;
	}
	
	@Override
	public List<List<Double>> hessian(IFunctionX<List<Double>,Double> fun, List<Double> x){
		
		int n = x.size();
		// Only the lower triangle is computed and mirrored, halving the number of mixed-derivative
		// evaluations.
		Double[][] H = new Double[n][n];
		
		// Finding the Hessian values for all n*n cells, symmetric so that needs
		// to only check one of the two values
		for(int i = 0; i < n; i++) {
			for(int j = 0; j <= i; j++) {
				if(i == j)
					H[i][i] = partialDerivative(2, fun, x, i);
				else {
					H[i][j] = partialDerivative(fun, x, i, j);
					H[j][i] = H[i][j];
				}
			}
		}
	
		List<List<Double>> _H = Converter.toDbl(H);
		
		return _H;
		
	}
	
	@Override
	public List<List<IFunctionX<List<Double>,Double>>> hessian(IFunctionX<List<Double>,Double> fun){
	
		int n = (int)fun.getParameter("xdim");
		// Every cell shares one SecondPartialDerivative object with its mirror, since the mixed
		// derivative is treated as symmetric.
		IFunctionX<List<Double>,Double>[][] H = new SecondPartialDerivative[n][n];
		
		// Finding the Hessian values for all n*n cells, symmetric so that needs
		// to only check one of the two values
		for(int i = 0; i < n; i++) {
			for(int j = 0; j <= i; j++) {
				if(i == j)
					H[i][i] = partialDerivative(fun, i, i);
				else {
					H[i][j] = partialDerivative(fun, i, j);
					H[j][i] = H[i][j];
				}
			}
		}
	
		List<List<IFunctionX<List<Double>,Double>>> _H = ArrayConverter.arrayToList(H);
		
		return _H;
		
	}
	
	////////////////////////////////////////////////////////////////////
	////////									AUXILIARY METHODS										////////
	////////////////////////////////////////////////////////////////////
	
	/**
	 * Computes the derivative of a function for a finite step 'delta'.
	 * 
	 * @param fun	 IFunctionX : function.<br>
	 * @param x 		double : domain of the function.<br>
	 * @param delta	double value for the numerical derivative.<br>
	 * @return The first derivative.
	 */
	protected abstract double derivative(IFunctionX<Double,Double> fun, Double x, double delta);

	/**
	 * Computes the nth derivative of a function for a given step.
	 * @param n 							int, degree of the derivative.<br>
	 * @param fun 						IFunctionX, function.<br>
	 * @param x 							double, domain of the function.<br>
	 * @param delta						double, value for the numerical derivative.<br>
	 * @return The derivative.
	 */
	protected double derivative(int n, 
			IFunctionX<Double,Double> fun, Double x, double delta) {

		Map<Integer,Double> coeffs = coefficients.get(n);
		double df = 0.0;

		/////////////////////////
		///		NUMERICAL DERIVATIVE		///
		/////////////////////////

		for(int i : coeffs.keySet()) { 
			double
			wi = coeffs.get(i),
			xi = x + i * delta, 
			fi = fun.value(xi);
			df += wi * fi;
		}

		// Divide by (2 * delta)^n through logarithms.
		double d = (df >= 0 ? 1.0 : -1.0) * Math.exp(Math.log(Math.abs(df)) - n * Math.log(2.0 * delta));

		return d;
	}
	
	/**
	 * Computes the partial derivative of a function for a step 'delta' and
	 * respect to the 'i'th variable.
	 * 
	 * @param fun	 IFunctionX : function.<br> 
	 * @param x 		List : domain of the function.<br> 
	 * @param i 		int : index of the variable.<br> 
	 * @param delta double value of the numerical derivative.<br> 
	 * @return The double value of the partial derivative.
	 */
	protected abstract double partialDerivative(
			IFunctionX<List<Double>,Double> fun, List<Double> x, int i, double delta);
	

	/**
	 * Computes the nth partial derivative of a function.
	 * @param n 							int, degree of the derivative.<br>
	 * @param fun			 			IFunctionX, function as a function of variable x.<br> 
	 * @param x 							List of the domain of the function.<br> 
	 * @param i 							int, index of the variable.<br>
	 * @param delta 					double value of the numerical derivative.<br> 
	 * @return The value of the derivative.
	 */
	protected double partialDerivative(int n, 
			IFunctionX<List<Double>,Double> fun, List<Double> x, int i, double delta) {

		double 
		xi = x.get(i), 
		df = 0.0, 
		fij;

		// Same stencil as the single-variable case, applied to coordinate i only while the others
		// stay fixed.
		Map<Integer,Double> coeffs = coefficients.get(n);

		for(int j : coeffs.keySet()) { 

			double wj = coeffs.get(j);

			// Each point is set from the saved original xi, not by accumulating steps, so rounding
			// does not build up across the loop.
			x.set(i, xi + j * delta);
			fij = fun.value(x);
			df += wj * fij;
		}

		// Restore x[i] back to its original value
		x.set(i, xi);
		
		// Divide by (2 * delta)^n through logarithms.
		double d = (df >= 0 ? 1.0 : -1.0) * Math.exp(Math.log(Math.abs(df)) - n * Math.log(2.0 * delta));

		return d;
	}

	/**
	 * Computes the partial derivative of a function for a slack parameter 'delta' 
	 * and respect to two variables 'xi' and 'xj'.
	 * 
	 * @param fun	 IFunctionX : function.<br> 
	 * @param x 		List : domain of the function.<br> 
	 * @param i 		Variable index.<br> 
	 * @param j 		Variable index.<br> 
	 * @param delta double : value for the numerical derivative.<br>
	 * @return The double value of the partial derivative.
	 */
	protected double partialDerivative(IFunctionX<List<Double>, Double> fun, List<Double> x, 
			int i, int j, double delta) {

		double 
		// Original values of x[i] and x[j].
		xi = x.get(i), 
		xj = x.get(j), 
		dfdij;

		/////////////////////////////////////////
		///		NUMERICAL PARTIAL DERIVATIVE		///
		/////////////////////////////////////////

		// 1: (x + h, y + h)
		x.set(i, xi + delta);	
		x.set(j, xj + delta); 
		double f11 = fun.value(x);

		// 2: (x - h, y + h)
		x.set(i, xi - delta); 	
		double f01 = fun.value(x);

		// 3: (x - h, y - h)
		x.set(j, xj - delta); 	
		double f00 = fun.value(x);

		// 4: (x + h, y - h)
		x.set(i, xi + delta);
		double f10 = fun.value(x);

		// Restore x[i], x[j] back to their original value
		x.set(i, xi);
		x.set(j, xj);

		// Mixed central difference: for f = x*y at (1,1) with d = 0.1, (0.81 + 1.21 - 0.99 - 0.99)
		// / 0.04 = 1.0.
		dfdij = (f00 + f11 - f10 - f01) / (4 * delta * delta);

		return dfdij;
	}
	
	/**
     * Method to set the numerical coefficients needed to compute 
     * the numerical derivatives of order 1 to 15.
     */ 
    private void setCoefficients(){
    	
    	// The table is static and lazily built without synchronization; instances created
    	// concurrently on several threads may each build it.
    	if(coefficients == null) {
    		
    		coefficients = new LinkedHashMap<>();
    		Map<Integer,Double> cPrev = new LinkedHashMap<>();
    		
    		// Order i is built from order i-1 by differencing: with i = 2 the order-1 table {1:1,
    		// -1:-1} gives {2:1, 0:-2, -2:1}.
    		for(int i = 1; i <= 15; i++) {
    			
    			if(i == 1) {
    				// Order 1 is the central difference f(x+d) - f(x-d) before the division by 2d.
    				cPrev.put(1, 1.0);
    				cPrev.put(-1, -1.0);
    				coefficients.put(1, cPrev);
    			}
    			else {
    				
    				Map<Integer,Double> cNext = new LinkedHashMap<>();
    				int j = i, k = 1;
    				double vPrev = 0.0;
    				
    				int n = cPrev.size();
    				
    				// Relies on LinkedHashMap keeping insertion order, so values go from the
    				// highest offset down; cNext has one more entry than cPrev.
    				for(Double vj : cPrev.values()) {
    					Double _vj = vj - vPrev;
    					// Each coefficient is the current value minus the previous one, as in
    					// repeated application of the order-1 stencil with offsets stepping by 2.
    					cNext.put(j, _vj);
    					// The last value of cPrev also closes the new stencil at the lowest offset
    					// with its negated value.
    					if(k == n)
    						cNext.put(j-2, -vj);
    					
    					j -= 2;
    					k++;
    					vPrev = vj;
    				}
    				
    				coefficients.put(i, cNext);
    				
    				cPrev = cNext;
    			}
    		}
    	}

    	
		
	}
	
	// ////////////////////////////////////////////////////////////////////
	// //////							INNER CLASSES										  ////////
	// ////////////////////////////////////////////////////////////////////
	
	/**
	 * Class for the first derivative of a function of one variable.
	 * 
	 *
	 */
	private class FirstDerivative implements IFunctionX<Double,Double>{
		
		/** Function. */
		private IFunctionX<Double,Double> fun;
		/** Dimension of the domain of the function. */
		private int xdim;
		
		public FirstDerivative(IFunctionX<Double,Double> fun) {
			this.fun = fun;
			// Requires the wrapped function to answer "xdim" with an Integer, otherwise the cast
			// throws at construction.
			this.xdim = (int)fun.getParameter("xdim");
		}
		
		@Override
		public Double value(Double x) {
			// Each evaluation reruns the full step-halving search at x.
			return derivative(fun, x);
		}
		
		@Override
		public void setParameter(String name, Object value) throws ClassCastException {}

		@Override
		public Object getParameter(String name) {
			// Only "xdim" is answered; every other name yields null, and setParameter ignores all
			// writes.
			return (name.equals("xdim")) ? xdim : null;
		}
		
	}
	
	/**
	 * Inner class for the partial derivative 'i' of a function of several 
	 * variables.
	 * 
	 *
	 */
	private class FirstPartialDerivative implements IFunctionX<List<Double>,Double>{
		
		/** Function.*/
		private IFunctionX<List<Double>,Double> fun;
		/** Index for the derivative. */
		private int i;
		/** Dimension of the domain of the function. */
		private int xdim;
		
		public FirstPartialDerivative(IFunctionX<List<Double>,Double> fun, int i) {
			this.fun = fun;
			this.i = i;
			this.xdim = (int)fun.getParameter("xdim");
		}
		
		@Override
		public Double value(List<Double> x) {
			return partialDerivative(fun, x, i);
		}
		
		@Override
		public void setParameter(String name, Object value) throws ClassCastException {}

		@Override
		public Object getParameter(String name) {
			return (name.equals("xdim")) ? xdim : null;
		}
		
	}
	
	/**
	 * Inner class for Second partial derivative 'ij' of a function of several 
	 * variables.
	 * 
	 *
	 */
	private class SecondPartialDerivative implements IFunctionX<List<Double>,Double>{
		
		/** Function.*/
		private IFunctionX<List<Double>,Double> fun;
		/** Index for the derivative. */
		private int i;
		/** Index for the derivative. */
		private int j;
		/** Dimension of the domain of the function. */
		private int xdim;
		
		public SecondPartialDerivative(IFunctionX<List<Double>,Double> fun, int i, int j) {
			this.fun = fun;
			this.i = i;
			this.j = j;
			this.xdim = (int)fun.getParameter("xdim");
		}
		
		@Override
		public Double value(List<Double> x) {	
			// Equal indices use the order-2 stencil because the four-point mixed formula would
			// collapse to a coarser step along one axis.
			return (i==j) 
					? partialDerivative(2, fun, x, i) 
							: partialDerivative(fun, x, i, j);
		}
		
		@Override
		public void setParameter(String name, Object value) throws ClassCastException {}

		@Override
		public Object getParameter(String name) {
			return (name.equals("xdim")) ? xdim : null;
		}
		
	}
	
	/**
	 * Inner class for the nth derivative of a function of one variable (function type).
	 * 
	 *
	 */
	private class NthDerivative implements IFunctionX<Double,Double>{
		
		/** Function. */
		private IFunctionX<Double,Double> fun;
		/** Degree of the differentiation. */
		private int n;
		/** Dimension of the domain of the function. */
		private int xdim;
		
		/**
		 * Constructor of NthDerivative.
		 * @param fun IFunctionX, function.<br>
		 * @param n 						int, level of the derivative.<br>
		 */
		public NthDerivative(IFunctionX<Double,Double> fun, int n) {
			this.fun = fun;
			this.n = n;
			this.xdim = (int)fun.getParameter("xdim");
		}
		
		@Override
		public Double value(Double x) {	
		
			// Each evaluation reruns the step-halving search for order n, which must lie in 1..15.
			return derivative(n, fun, x);
		}
		
		@Override
		public void setParameter(String name, Object value) throws ClassCastException {}

		@Override
		public Object getParameter(String name) {
			return (name.equals("xdim")) ? xdim : null;
		}
		
	}
	
	/**
	 * Inner class for the nth derivative of a function of several variables.
	 * 
	 *
	 */
	private class NthPartialDerivative implements IFunctionX<List<Double>,Double>{
		
		/** Function.*/
		private IFunctionX<List<Double>,Double> fun;
		/** Index for the derivative. */
		private int i;
		/** Degree of the differentiation. */
		private int n;
		/** Dimension of the domain of the function. */
		private int xdim;
		
		/**
		 * Constructor of NthPartialDerivative.
		 * @param n 						int, level of the derivative.<br>
		 * @param fun IFunctionX, function.<br>
		 * @param i 						int : index for the derivative.<br>
		 */
		public NthPartialDerivative(int n, IFunctionX<List<Double>,Double> fun, int i) {
			this.fun = fun;
			this.i = i;
			this.n = n;
			this.xdim = (int)fun.getParameter("xdim");
		}
		
		@Override
		public Double value(List<Double> x) {	
		
			return partialDerivative(n, fun, x, i);
		}
		
		@Override
		public void setParameter(String name, Object value) throws ClassCastException {}

		@Override
		public Object getParameter(String name) {
			return (name.equals("xdim")) ? xdim : null;
		}
		
	}
	
}
