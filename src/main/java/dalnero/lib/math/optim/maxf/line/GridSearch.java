package dalnero.lib.math.optim.maxf.line;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.optim.maxf.line.IGridSearch;
import dalnero.iLib.math.optim.maxf.line.LineSearchParameter;
import dalnero.iLib.math.optim.maxf.line.LineSolverMethod;

/**
 * A <i>grid search</i> for the line-search solver. The grid 
 * search is an effective but rough method for finding the maximum 
 * of a function along a line.
 * This solver depends on the bounds on the line to be given: the
 * brackets argument of the <i>getArgMaxFLineSearch</i> methods in
 * the ILineSolver interface should contain the bounds on the 
 * line.
 * <p>For each solver step, the function is evaluated on a grid 
 * of gridSize - 1 points. The grid size can be set with the 
 * GRID_SIZE parameter.</p>
 * <p>The search interval for the next step is the interval 
 * within the relevant grid point: the solver is stopped when 
 * this interval is smaller than the Epsilon parameter value, or
 * if all function values on the grid are not-a-number values
 * (or minus infinity).</p>
 * 
 */

public class GridSearch extends LineSolver implements IGridSearch {
	
	/**
	 * The grid points evaluated each round are gridSize - 1 cell midpoints of [a, b]. Values below
	 * gridSizeDefault are raised to it on the next search, and that write persists in the field.
	 */
	private int gridSize = 10;

	
	/** minimum size of the grid */
	private int gridSizeDefault = 5;
		
	/***************************************************
	 * AUGMENT ILINE SOLVER
	 ***************************************************/
	
	@Override
	public List<Double> getArgMaxFLineSearch(IFunctionX<List<Double>, Double> fun, List<Double> a, List<Double> b) {
		//empty the iteration summary;
		this.iterationSummary.clear();
		
		this.solution = gridSearch(fun,a,b);
		return this.solution;
	}
	
	
	@Override
	public void setParameter(String name, Number param) {
		super.setParameter(name, param);
		if (name.equals(LineSearchParameter.GRID_SIZE.getLabel())) {
			this.gridSize = param.intValue();
		}
	}
	
	
	/**
	 * Return the grid search method.
	 */
	@Override
	public LineSolverMethod getLineSolverMethod() {
		return LineSolverMethod.GRID_SEARCH;
	}
	

	@Override
	public Number getParameter(String name) {
		Number d = super.getParameter(name);
		if (!Double.isNaN(d.doubleValue())) {
			return d;
		}
		
		if (name.equals(LineSearchParameter.GRID_SIZE.getLabel())) {
			return this.gridSize;
		}
		return Double.NaN;
	}
	
	
	@Override 
	public String paramToString() {
		return 
		super.paramToString() +
		"\tGRID SIZE: \t" + this.gridSize + "\n" +
		"\tMETHOD: \t GRID SEARCH \n";
	}

	
	/***************************************************
	 * PRIVATE
	 ***************************************************/

	/**
	 * Start the grid search method to find the maximum of a function 
	 * in the direction of two vectors (a and b).
	 * 
	 * @param fun	the function to be maximized
	 * @param a		the first vector (starting point)
	 * @param b		the second vector (end point)
	 * @return		the maximum of the function in the direction
	 */
	private List<Double> gridSearch(IFunctionX<List<Double>, Double> fun, List<Double> a, List<Double> b) {
		//check the grid size:
		this.gridSize = Math.max(this.gridSize, this.gridSizeDefault);
		
		//initialize
		List<Double> xopt = new ArrayList<Double>();
		// Stays as NaN only if every grid value is NaN or minus infinity; the convergence check
		// then returns this vector.
		for (int i = 0; i < a.size(); i++) {
			xopt.add(Double.NaN);
		}
		double vopt = Double.NEGATIVE_INFINITY;
		
		//compute the difference
		List<Double> dir = difference(a, b);
		double length_ab = normdiff(a, b);
		
		//search
		double delta = 1.0/(this.gridSize-1);
		
		//start half a step before a, so the grid points are the cell midpoints
		List<Double> x = shift(a, dir, -delta/2);
		for (int i = 1; i < this.gridSize; i++) {
			x = shift(x, dir, delta);
			double v = fun.value(x);
			//make sure there is a relevant value (not NaN)
			if (Double.isNaN(v)) {
				v = Double.NEGATIVE_INFINITY;
			}
			// The strict greater-than keeps the first of several equal maxima.
			if (v > vopt) {
				vopt = v;
				xopt = x;
			}
		}
		
		//add iteration step
		addIterationSummary(xopt, vopt);
		
		//check convergence:
		if (vopt == Double.NEGATIVE_INFINITY) {
			this.count++; //summary iteration = per x(j) + dx(j+1)
			return xopt;
		} else if (length_ab < this.dxEps) {
			this.count++; //summary iteration = per x(j) + dx(j+1)
			return xopt;
		}
		
		//adjust a, b:
		double length_ax = normdiff(a, xopt);
		// Narrows the interval to 1.5 cells on each side of the best point, but only where that
		// side is currently longer. Each round then spans at most 3 cells of the previous grid.
		if (length_ax > 3.0*length_ab*delta/2) {
			a = shift(xopt, dir, -3.0*delta/2);
		}
		
		double length_xb = normdiff(xopt, b);
		if (length_xb > 3.0*length_ab*delta/2) {
			// Because a and b move only inward, length_ab shrinks until it falls below dxEps,
			// which ends the recursion.
			b = shift(xopt, dir, 3.0*delta/2);
		}
		
		//proceed further:
		xopt = gridSearch(fun, a, b);
		return xopt;
	}
}
