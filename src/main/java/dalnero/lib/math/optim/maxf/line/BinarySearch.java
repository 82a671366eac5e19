package dalnero.lib.math.optim.maxf.line;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.optim.maxf.line.IBinarySearch;
import dalnero.iLib.math.optim.maxf.line.LineSolverMethod;

/**
 * A <i>binary search</i> for the line-search solver. The binary 
 * search is an effective but rough method for finding the maximum 
 * of a function along a line.
 * This solver depends on the bounds on the line to be given: the
 * brackets argument of the <i>getArgMaxFLineSearch</i> methods in
 * the ILineSolver interface should contain the bounds on the 
 * line.
 * <p>The first solver step moves these bounds to points where the 
 * function has a value (not NaN nor minus infinity).</p>
 * <p>For each iteration of the solver, the search interval is 
 * reduced to either the lower or the upper half of the original
 * interval. The chosen interval depends on the value of the 
 * functions at the lower, upper, and average bounds.</p>
 * <p>The procedure is repeated until reaching a sufficiently 
 * small interval (defined by dxEps).</p>
 * 
 */

public class BinarySearch extends LineSolver implements IBinarySearch {
	
	
	/***************************************************
	 * AUGMENT
	 ***************************************************/
	
	@Override
	public List<Double> getArgMaxFLineSearch(IFunctionX<List<Double>, Double> fun, List<Double> a, List<Double> b) {
		// The summary is cleared, but count is kept, so repeated calls keep increasing the
		// iteration index.
		this.iterationSummary.clear();
		this.solution = binarySearch(fun,a,b);
		return this.solution;
	}
	
		
	/**
	 * Return the Binary search line method.
	 */
	@Override
	public LineSolverMethod getLineSolverMethod() {
		return LineSolverMethod.BINARY_SEARCH;
	}

	
	@Override 
	public String paramToString() {
		return 
		super.paramToString() +
		"\tMETHOD: \t BINARY SEARCH \n";
	}
	
	
	/***************************************************
	 * PRIVATE
	 ***************************************************/

	/**
	 * Start the binary search method to find the maximum of a function 
	 * in the direction of two vectors (a and b).
	 * 
	 * @param fun	the function to be maximized
	 * @param a		the first vector (starting point)
	 * @param b		the second vector (end point)
	 * @return		the maximum of the function in the direction
	 */
	private List<Double> binarySearch(IFunctionX<List<Double>, Double> fun, List<Double> a, List<Double> b) {
		//check bounds:
		List<List<Double>> bounds = getNotNaNBounds(fun, a, b);
		// Returns a vector of NaN, the same size as a, when no finite bounds can be found.
		if (bounds == null) {
			List<Double> xopt = new ArrayList<Double>();
			for (int i = 0; i < a.size(); i++) {
				xopt.add(Double.NaN);
			}
			return xopt;
		}
		
		// bounds.get(1) may be the same list as a when the right-bound search collapses to a.
		return binarySearchBoundsAdjusted(fun, bounds.get(0), bounds.get(1));
	}
	
	
	private List<Double> binarySearchBoundsAdjusted(IFunctionX<List<Double>, Double> fun, List<Double> a, List<Double> b) {
		//compute the difference
		List<Double> dir = difference(a, b);
		
		//slopes at a and b:
		double f0 = fun.value(a);
		// One-sided difference estimates of the slope along dir: forward at a, backward at b.
		// delta scales the full vector b - a, not a unit vector.
		List<Double> adelta = shift(a, dir, this.delta);
		double f0delta = fun.value(adelta);
		
		double f1 = fun.value(b);
		List<Double> bdelta = shift(b, dir, -this.delta);
		double f1delta = fun.value(bdelta);
		
		//search
		return binarySearch(fun, a, b, f0delta-f0, f1-f1delta);
	}
	
	
	/**
	 * df0 and df1 are the slopes carried over from the interval ends, so each level only needs two
	 * new evaluations, at xm and at xm + delta*dir.
	 */
	private List<Double> binarySearch(IFunctionX<List<Double>, Double> fun, List<Double> a, List<Double> b, double df0, double df1) {
		//compute the difference
		List<Double> dir = difference(a, b);
		
		//compute the mid-point
		List<Double> xm = mean(a, b);
		double fm = fun.value(xm);
		
		//iteration summary
		addIterationSummary(xm, fm);
		
		//check convergence
		if (Math.abs(normdiff(a, b)) < this.dxEps) {
			this.count++; //summary iteration = per x(j) + dx(j+1)
			return xm;
		}
	
		//split again...
		List<Double> xmdelta = shift(xm, dir, this.delta);
		double fmdelta = fun.value(xmdelta);
		double dfm = fmdelta - fm;
		// Non-negative slope at the midpoint and non-positive slope at b means the maximum is
		// bracketed in [xm, b]. The non-short-circuit & is harmless here because the operands are
		// plain booleans.
		if ((dfm >= 0) & (df1 <= 0)) {
			return binarySearch(fun, xm, b, dfm, df1);
		} else if ((df0 >= 0) & (dfm <= 0)) {
			return binarySearch(fun, a, xm, df0, dfm);
			
		} else {
			// The slopes give no bracket, so the search keeps the half on the side of the higher
			// endpoint value. Ties go to the lower half.
			double fa = fun.value(a);
			double fb = fun.value(b);
			if (fb > fa) {
				return binarySearch(fun, xm, b, dfm, df1);
			} else {
				return binarySearch(fun, a, xm, df0, dfm);
			}
		}
	}

	
	private List<List<Double>> getNotNaNBounds(IFunctionX<List<Double>, Double> fun, List<Double> a, List<Double> b) {
		List<List<Double>> bounds = new ArrayList<List<Double>>();
		bounds.add(a); bounds.add(b);
		
		//check if value exists (not NaN or -inf)
		double fa = fun.value(a);
		double fb = fun.value(b);
		
		// A bound counts as invalid when its value is NaN or minus infinity; plus infinity is
		// accepted.
		if (Double.isNaN(fa) || fa == Double.NEGATIVE_INFINITY || Double.isNaN(fb) || fb == Double.NEGATIVE_INFINITY) {
			//no value found at the bounds
			//the bounds themselves must not contain NaN:
			for (double ai : a) {
				if (Double.isNaN(ai)) return null;
			}
			for (double bi : b) {
				if (Double.isNaN(bi)) return null;
			}
			
			if ((Double.isNaN(fa) || fa == Double.NEGATIVE_INFINITY) && (Double.isNaN(fb) || fb == Double.NEGATIVE_INFINITY)) {
				List<Double> dir = difference(a, b);
				double length_ab = this.normdiff(a, b);
				if (length_ab < this.dxEps) {
					return null;
				} else {
					// If both ends are invalid, each end moves 10% of the length inward, so the
					// interval keeps 80% of its length per round. It stops with null once the
					// length drops below dxEps.
					a = shift(a, dir, 0.1);
					b = shift(b, dir, -0.1);
					return getNotNaNBounds(fun, a, b);
				}
			} else if (!(Double.isNaN(fa) || fa == Double.NEGATIVE_INFINITY) && (Double.isNaN(fb) || fb == Double.NEGATIVE_INFINITY)) {
				//move to the REAL right bound:
				List<Double> boundsRight = getNotNaNRightBound(fun, a, b, mean(a,b));
				bounds.set(1, boundsRight);
			} else if ((Double.isNaN(fa) || fa == Double.NEGATIVE_INFINITY) && !(Double.isNaN(fb) || fb == Double.NEGATIVE_INFINITY)) {
				//move to the REAL left bound:
				List<Double> boundsLeft = getNotNaNLeftBound(fun, a, b, mean(a,b));
				bounds.set(0, boundsLeft);
			}
		} 
		
		return bounds;
	}
	
	
	/**
	 * Bisection keeping a valid and b invalid. It returns a once the midpoint is within dxEps of
	 * a, so the result may lie short of the true edge of the valid region.
	 */
	private List<Double> getNotNaNRightBound(IFunctionX<List<Double>, Double> fun, List<Double> a, List<Double> b, List<Double> m) {
		if (normdiff(a,m) < this.dxEps) {
			return a;
		}
		
		double fm = fun.value(m);
		if (Double.isNaN(fm) || fm == Double.NEGATIVE_INFINITY) {
			return getNotNaNRightBound(fun, a, m, mean(a,m));
		} else {
			return getNotNaNRightBound(fun, m, b, mean(m,b));
		}
	}
	
	
	/**
	 * Mirror image of getNotNaNRightBound: b stays valid and a stays invalid.
	 */
	private List<Double> getNotNaNLeftBound(IFunctionX<List<Double>, Double> fun, List<Double> a, List<Double> b, List<Double> m) {
		if (normdiff(m,b) < this.dxEps) {
			return b;
		}
		
		double fm = fun.value(m);
		if (Double.isNaN(fm) || fm == Double.NEGATIVE_INFINITY) {
			return getNotNaNLeftBound(fun, m, b, mean(m,b));
		} else {
			return getNotNaNLeftBound(fun, a, m, mean(a,m));
		}
	}
}
