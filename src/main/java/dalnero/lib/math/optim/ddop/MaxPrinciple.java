/*
 * Holds the settings for a Pontryagin maximum-principle solver over real-valued states and
 * controls. It keeps initial state, control and costate vectors, a boundary equation function, and
 * symmetric box bounds for state, control and costate built from three scalar half-widths. A
 * Barrier constrained solver carries an inner unconstrained solver and line search, and both can
 * be switched through setters. setLineSearchMethod changes the line solver of whatever
 * unconstrained solver SOLVER_BOUNDARY holds at that moment. A later setOptimBoundary builds a new
 * unconstrained solver from the stored lineSearchMethod, so the chosen line search carries over.
 */
package dalnero.lib.math.optim.ddop;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.optim.problem.ddop.IProblemDynamicXY;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;

import dalnero.iLib.math.calculus.differentiation.IDifferentiation;
import dalnero.iLib.math.optim.maxf.line.LineSolverMethod;
import dalnero.iLib.math.optim.maxf.unconstrained.UnconstrainedSolverMethod;
import dalnero.lib.math.optim.maxf.constrained.Barrier;
import dalnero.lib.math.optim.maxf.constrained.ConstrainedSolver;
import dalnero.lib.math.optim.maxf.line.Backtracking;
import dalnero.lib.math.optim.maxf.line.BinarySearch;
import dalnero.lib.math.optim.maxf.line.GridSearch;
import dalnero.lib.math.optim.maxf.unconstrained.GaussSeidel;
import dalnero.lib.math.optim.maxf.unconstrained.GradientAscend;

/**
 * Multi-Period Optimization: Pontryagin's Maximum Principle
 */
public class MaxPrinciple<NX extends ITreeNode<List<Double>>,NY extends ITreeNode<List<Double>>> {

	// Optimization variables
	public static final int FORWARD_EQ = 0;		  
	/**
	 * Integer codes for OPTIM_METHOD, alongside FORWARD_EQ = 0 above.
	 */
	public static final int BACKWARD_EQ = 1;       
	public static final int POLICY_ITER = 2;
	
	private int OPTIM_METHOD = FORWARD_EQ;	  // the method to solve Pontryagin's max equations
	private List<List<Double>> xOptPath;	  // optimal trajectory vector m_x
	private List<List<Double>> yOptPath;	  // optimal trajectory vector m_y
	private List<List<Double>> muOptPath;	  // optimal trajectory vector m_mu
	private double dt = 0.02;
	
	private List<IFunctionX<List<Double>,Double>> DxObjT;							// (Lh_xt)'
	private IFunctionX<List<Double>,Double> boundaryEquationFunction;				// B(x)
	/**
	 * These record the current choices; setOptimBoundary passes lineSearchMethod to each new
	 * unconstrained solver it builds.
	 */
	private UnconstrainedSolverMethod unconstrainedMethod = UnconstrainedSolverMethod.GAUSS_SEIDEL;
	private LineSolverMethod lineSearchMethod = LineSolverMethod.BACKTRACKING;
	/**
	 * Both setters below act on this solver's inner unconstrained and line solvers.
	 */
	private ConstrainedSolver SOLVER_BOUNDARY = new Barrier();
	private ConstrainedSolver MAXHy = new Barrier();

	private List<Double> x0;					// initial state
	private List<Double> y0;					// initial control
	private List<Double> mu0;
	private double delta = 0.01;				// h-step

	// bounds 
	private Double[][] XBOUNDS;
	/**
	 * Half-width of each state coordinate's box, so setBounds gives [-10, 10].
	 */
	double XB_ = 10;
	private Double[][] YBOUNDS;
	/**
	 * Control half-width, giving [-1, 1] for each control coordinate.
	 */
	double YB_ = 1;
	private Double[][] MUBOUNDS;
	/**
	 * Costate half-width; costate bounds use dimx columns because each costate pairs with a state
	 * coordinate.
	 */
	double MUB_ = 10;
	
	// scales data
	private int dimx;				// dimension of x
	/**
	 * dimx sizes both XBOUNDS and MUBOUNDS, and dimy sizes YBOUNDS; at their default of zero,
	 * setBounds makes rows of length zero.
	 */
	private int dimy;				// dimension of y

	// differentiator
	private IDifferentiation differentiator;

	/**
	 * The body is empty, so neither argument is stored and every field keeps its declared initial
	 * value.
	 */
	public MaxPrinciple(IProblemDynamicXY<Double, List<Double>,NX, NY> prob, IDifferentiation differentiator) {
	}

	/**
	 * Rebuilds all three bound arrays, with row 0 as the lower bounds and row 1 as the upper
	 * bounds; e.g. dimx = 2 gives XBOUNDS = {{-10,-10},{10,10}}.
	 */
	public void setBounds() {
		// x-bounds
		XBOUNDS = new Double[2][dimx];
		for (int i = 0; i < dimx; i++) {
			XBOUNDS[0][i] = -XB_;
			XBOUNDS[1][i] = XB_;
		}
		
		// y-bounds
		YBOUNDS = new Double[2][dimy];
    	for (int i = 0; i < dimy; i++){
    		YBOUNDS[0][i] = -YB_;
    		YBOUNDS[1][i] = YB_;
        }
		
		// mu-bounds
		MUBOUNDS = new Double[2][dimx];
		for (int i = 0; i < dimx; i++) {
			MUBOUNDS[0][i] = -MUB_;
			MUBOUNDS[1][i] = MUB_;
		}
	}

	//------------------------------------------------------------------------------//
	//-------------------------------- Getter/Setter -------------------------------//
	//------------------------------------------------------------------------------//
	
	public List<Double> getX0() {
		return x0;
	}
	
	/**
	 * The caller's list is stored by reference, so the caller's later edits show through here.
	 */
	public void setX0(List<Double> x0) {
		this.x0 = x0;
	}
	
	public List<Double> getY0() {
		return y0;
	}
	
	public void setY0(List<Double> y0) {
		this.y0 = y0;
	}
	
	public List<Double> getMu0() {
		return mu0;
	}
	
	public void setMu0(List<Double> mu0) {
		this.mu0 = mu0;
	}

	//--- Set the optimizer for Unconstrained optimization
	public void setOptimBoundary(UnconstrainedSolverMethod type) {
		// Only GAUSS_SEIDEL and GRAD_ASCENT install a solver; any other value leaves
		// SOLVER_BOUNDARY and unconstrainedMethod unchanged.
		switch (type) {
		case GAUSS_SEIDEL:
			SOLVER_BOUNDARY.setUnconstrainedSolver(new GaussSeidel(lineSearchMethod, differentiator));
			unconstrainedMethod = UnconstrainedSolverMethod.GAUSS_SEIDEL;
			break;
		case GRAD_ASCENT:
			SOLVER_BOUNDARY.setUnconstrainedSolver(new GradientAscend(lineSearchMethod, differentiator));
			unconstrainedMethod = UnconstrainedSolverMethod.GRAD_ASCENT;
			break;
		default:
			break;
		}
	}

	//--- Set the method for line search in Unconstrained optimization
	public void setLineSearchMethod(LineSolverMethod type) {
		// Changes the solver already attached, then records the choice so a later setOptimBoundary
		// reuses it.
		switch (type) {
		case BINARY_SEARCH:
			SOLVER_BOUNDARY.getUnconstrainedSolver().setLineSolver(new BinarySearch());
			lineSearchMethod = LineSolverMethod.BINARY_SEARCH;
			break;
		case GRID_SEARCH:
			SOLVER_BOUNDARY.getUnconstrainedSolver().setLineSolver(new GridSearch());
			lineSearchMethod = LineSolverMethod.GRID_SEARCH;
			break;
		case BACKTRACKING:
			SOLVER_BOUNDARY.getUnconstrainedSolver().setLineSolver(new Backtracking());
			lineSearchMethod = LineSolverMethod.BACKTRACKING;
			break;
		default:
			break;
		}
	}

	/**
	 * The argument is not read; the stored list itself is returned, not a copy.
	 */
	public List<List<Double>> xPath(List<Double> x0) {
		return xOptPath;
	}

	public List<List<Double>> yPath(List<Double> x0) {
		return yOptPath;
	}
	
	public List<List<Double>> muPath(List<Double> mu0) {
		return muOptPath;
	}

//------------------------------------------------------------------------------------------//
//-------------------------------------- LOCAL METHODS -------------------------------------//		
//------------------------------------------------------------------------------------------//
	
	private double norm2(Double[] a, Double[] b) {
		// Returns the squared distance without taking the root; e.g. a = {1,2}, b = {4,6} gives 9
		// + 16 = 25. The factor A = 1 leaves it unscaled, and b needs at least a.length entries.
		double n = 0;
		double A = 1;
		for (int i = 0; i < a.length; i ++) {
			n += (a[i] - b[i])*(a[i] - b[i]);
		}
		return A*n;
	}
	
	/**
	 * Makes a new array that refers to the same immutable Double objects.
	 */
	private Double[] arrayCopy(Double[] x) {
		Double[] y = new Double[x.length ];
		for (int i = 0; i < x.length; i ++) {
			y[i] = x[i];
		}
		return y;
	}
	
	/**
	 * Takes the column count from row 0, so X needs at least one row and rows of equal length;
	 * e.g. a 2×3 input yields a 3×2 result.
	 */
	private Double[][] arrayTranspose(Double[][] X) {
		Double[][] Y = new Double[X[0].length][X.length];
		for (int i = 0; i < X.length; i ++){
			for (int j = 0; j < X[0].length; j ++) {
				Y[j][i] = X[i][j];
			}
		}
		return Y;
	}

	//------------------------------------------------------------------------------//
	//-------------------------------- Getter/Setter -------------------------------//
	//------------------------------------------------------------------------------//
	public IFunctionX<List<Double>, Double> getBoundaryEquationFunction() {
		return boundaryEquationFunction;
	}

	public void setBoundaryEquationFunction(
			IFunctionX<List<Double>, Double> boundaryEquationFunction) {
		this.boundaryEquationFunction = boundaryEquationFunction;
	}
	
	
}
