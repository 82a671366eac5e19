/*
 * Runs function maximisation for the spreadsheet bridge at three nested levels and exposes the
 * results. line runs a line search between two points. unconstrained attaches a line solver and
 * standard differentiation to an unconstrained solver, and constrained attaches that unconstrained
 * solver to a constrained one. Each level picks its algorithms from labels in the params map,
 * falling back to backtracking, Gauss-Seidel and barrier. It forwards every numeric map entry as a
 * solver parameter before solving and returns the solver, which get then queries for the solution
 * or iteration summary.
 */
package dalnero.lib.server.xlloop.functions.math.optim;

import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.lib.server.exception.ServerException;

import dalnero.iLib.math.optim.maxf.ISolver;
import dalnero.iLib.math.optim.maxf.constrained.ConstrainedSolverMethod;
import dalnero.iLib.math.optim.maxf.constrained.IConstrainedSolver;
import dalnero.iLib.math.optim.maxf.line.ILineSolver;
import dalnero.iLib.math.optim.maxf.line.LineSolverMethod;
import dalnero.iLib.math.optim.maxf.unconstrained.IUnconstrainedSolver;
import dalnero.iLib.math.optim.maxf.unconstrained.UnconstrainedSolverMethod;
import dalnero.lib.math.calculus.differentiation.DiffStandard;
import dalnero.lib.math.optim.maxf.constrained.ConstrainedSolver;
import dalnero.lib.math.optim.maxf.line.LineSolver;
import dalnero.lib.math.optim.maxf.unconstrained.UnconstrainedSolver;
import dalnero.lib.server.xlloop.functions.JMathFunctions;

public class MaxFFunctions extends JMathFunctions {

	/**
	 * These keys carry String labels naming the algorithms, so the numeric-parameter loops never
	 * forward them.
	 */
	public static final String METHOD_LINE = "method-line";
	public static final String METHOD_UNCONSTRAINED = "method-unconstrained";
	public static final String METHOD_CONSTRAINED = "method-constrained";
	/**
	 * These are the keys accepted by get, matched ignoring case.
	 */
	public static final String KEY_SOLUTION = "solution";
	public static final String KEY_SUMMARY = "iteration-summary";
	
	
	@XLFunction( 
		category = "AC.math.optim.maxf",
		help = "function optimization over a straight line [a, b]",
		argHelp = {"F - optimized function", "a - left bound", "b - right bound", 
				"params - optimization parameters"}
				)
	public static ILineSolver line( IFunctionX<List<Double>, Double> F,
			List<Double> a, List<Double> b, Map<String, Object> params ) throws ServerException {

		ILineSolver solver = getLineSolver( params );
		
		// Only Number values become parameters: {method-line: label, k: 0.5} sets only k.
		for( String name : params.keySet() ) {
			Object value = params.get( name );
			
			if( value instanceof Number )
				solver.setParameter( name, (Number) value );
		}

		// The return value is not used here; the solver object is returned so get can read from
		// it.
		solver.getArgMaxFLineSearch( F, a, b );
		return solver;
	}
	
	
	@XLFunction(
		category = "AC.math.optim.maxf",
		help = "functon unconstrained optimization bounded by rectangular [a, b]",
		argHelp = {"F - optimized function", "x0 - initial point", "a - left bound", "b - right bound", 
					"params - optimization parameters"}
				)
	public static IUnconstrainedSolver unconstrained( IFunctionX<List<Double>, Double> F, List<Double> x0,
			List<Double> a, List<Double> b, Map<String, Object> params ) throws ServerException {
		
		ILineSolver lineSolver = getLineSolver( params );
		IUnconstrainedSolver solver = getUnconstrainedSolver( params );
		// The line solver and differentiation are attached before getArgMax runs, and each call
		// uses fresh instances of both.
		solver.setLineSolver( lineSolver );
		solver.setDifferentiation( new DiffStandard() );
		
		// Numeric parameters reach only the unconstrained solver, and the line solver built above
		// gets none from this map.
		for( String name : params.keySet() ) {
			Object value = params.get( name );
			
			if( value instanceof Number )
				solver.setParameter( name, (Number) value );
		}

		solver.getArgMax( F, x0, a, b );
		return solver;
	}


	@XLFunction(
		category = "AC.math.optim.maxf",
		help = "functon constrained optimization bounded by rectangular [a, b]",
		argHelp = {"F - optimized function", "G - list of constraint functions", "x0 - initial point", "a - left bound", "b - right bound", 
					"params - optimization parameters"}
				)
	public static IConstrainedSolver constrained( IFunctionX<List<Double>, Double> F, 
					List<IFunctionX<List<Double>, Double>> G, List<Double> x0,
					List<Double> a, List<Double> b, Map<String, Object> params ) throws ServerException {

		ILineSolver lineSolver = getLineSolver( params );
		IUnconstrainedSolver unconstrainedSolver = getUnconstrainedSolver( params );
		unconstrainedSolver.setLineSolver( lineSolver );
		unconstrainedSolver.setDifferentiation( new DiffStandard() );
		
		IConstrainedSolver solver = getConstrainedSolver( params );
		// The unconstrained solver must be fully wired before it is handed over, because the loop
		// below configures only the outer constrained solver.
		solver.setUnconstrainedSolver( unconstrainedSolver );
		
		for( String name : params.keySet() ) {
			Object value = params.get( name );
			
			if( value instanceof Number )
				solver.setParameter( name, (Number) value );
		}		
		
		solver.getArgMax( F, G, x0, a, b );
		return solver;
	}

	@XLFunction(
		category = "AC.math.optim.maxf",
		help = "get results of function optimization solution",
		argHelp = {"solver - optimization solver (ISolver object)", "key - the reference key for the field"}
				)
	public static Object get( ISolver solver, String key ) throws ServerException {
		
		// Because case is ignored, "Solution" also matches; unknown keys return null.
		if( key.equalsIgnoreCase( KEY_SOLUTION ) )
			return solver.getSolution();
		else if( key.equalsIgnoreCase( KEY_SUMMARY ) )
			return solver.getIterationSummary();
		
		return null;
	}
	
	
	
	private static ILineSolver getLineSolver( Map<String, Object> params ) {

		// With no method-line entry the backtracking label is used, and an entry that is not a
		// String throws ClassCastException. The label is then mapped to the enum and to a new
		// solver.
		String method = params.containsKey( METHOD_LINE ) ? (String) params.get( METHOD_LINE ) : LineSolverMethod.BACKTRACKING.getLabel();
		LineSolverMethod _method = LineSolverMethod.getLineSearchMethod( method ); 
		return LineSolver.newInstance( _method );
	}


	private static  IUnconstrainedSolver getUnconstrainedSolver( Map<String, Object> params ) {

		// The lookup follows the same pattern as the line solver, with Gauss-Seidel as the default
		// label.
		String method = params.containsKey( METHOD_UNCONSTRAINED ) ? (String) params.get( METHOD_UNCONSTRAINED ) : 
																		UnconstrainedSolverMethod.GAUSS_SEIDEL.getLabel();
		UnconstrainedSolverMethod _method = UnconstrainedSolverMethod.getUnconstrainedSolverMethod( method );
		return UnconstrainedSolver.newInstance( _method );
	}

	
	private static IConstrainedSolver getConstrainedSolver( Map<String, Object> params ) {

		// The lookup follows the same pattern again, defaulting to the barrier label.
		String method = params.containsKey( METHOD_CONSTRAINED ) ? (String) params.get( METHOD_CONSTRAINED ) :
																		ConstrainedSolverMethod.BARRIER.getLabel();
		ConstrainedSolverMethod _method = ConstrainedSolverMethod.getConstrainedSolverMethod( method );
		return ConstrainedSolver.newInstance( _method );
	}

}
