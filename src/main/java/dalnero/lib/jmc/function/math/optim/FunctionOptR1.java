/*
 * Maximizes a function along a line search between a and b with a configurable line solver, and
 * provides shared pieces to the n-dimensional subclasses. evaluate reads the function and
 * endpoints and applies an optional parameter map. It then wraps the function in FX with the
 * endpoints' dimension, runs the search and returns the solver and maximizer in a
 * LineSolverOutput. The lineSolver and xopt fields persist between calls and are used by
 * subclasses, which override setLineSolverParameters to pass a replaced line solver on.
 */
package dalnero.lib.jmc.function.math.optim;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.optim.maxf.line.ILineSolver;
import dalnero.iLib.math.optim.maxf.line.LineSolverMethod;
import dalnero.lib.jmc.objects.math.optim.LineSolverOutput;
import dalnero.lib.math.optim.maxf.line.Backtracking;
import dalnero.lib.math.optim.maxf.line.LineSolver;

public class FunctionOptR1 extends Function {
	
	/**
	 * Wraps a function so it reports its input dimension under the "xdim" parameter. Values pass
	 * straight through, and setParameter ignores every call.
	 */
	protected static class FX implements IFunctionX<List<Double>, Double>
	{
		private int xdim;
		private IFunctionX<List<Double>, Double> function;
		
		protected FX(IFunctionX< List<Double>, Double> function, int xdim)
		{
			this.function = function;
			this.xdim = xdim;
		}

		@Override
		public Double value(List<Double> x) {
			return function.value(x);
		}

		@Override
		public void setParameter(String name, Object value)
				throws ClassCastException {
			
		}

		@Override
		public Object getParameter(String name) {
			// Any name other than "xdim" yields null.
			return name.equals("xdim") ? Integer.valueOf(xdim) : null;
		}
		
		
	}

	protected final String KEY_LINE_SOLVER = "LINE_SEARCH_METHOD";
	/**
	 * Backtracking is the default until a parameter map names another method.
	 */
	protected ILineSolver lineSolver = new Backtracking();
	protected List<Double> xopt;

	@Override
	public Object evaluate() throws EvalException {

		IFunctionX<List<Double>, Double> F = (IFunctionX<List<Double>, Double>)args.get(0);
		List<Double> a = args.get(1) instanceof IVectorDbl ? ((IVectorDbl)args.get(1)).getVectorDbl() : (List<Double>)args.get(1);
		List<Double> b = args.get(2) instanceof IVectorDbl ? ((IVectorDbl)args.get(2)).getVectorDbl() : (List<Double>)args.get(2);
		if (args.size() >= 4 && args.get(3) instanceof Map)
		{
			@SuppressWarnings("unchecked")
			Map<String, Object> params = (Map<String, Object>)args.get(3);
			setLineSolverParameters(params);
	
		}

		lineSolver.clearIterationSummary();
		// The dimension given to FX is the length of a.
		xopt = lineSolver.getArgMaxFLineSearch(new FX(F, a.size()), a, b);
		LineSolverOutput output = new LineSolverOutput(lineSolver, xopt);
		return output;
		
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.function.Function#getDescription()
	 */
	@Override
	public String getDescription() {
		return "LinearSearchOutput OPTR1(IFunctionRn<Double> F, IVectorDbl a, IVectorDbl b, Map<String, Object> params)";
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.function.Function#getUsage()
	 */
	@Override
	public String getUsage() {
		return "Perform optimization on a one-dimensional interval [a, b].";
	}
	
	protected void setLineSolverParameters(Map<String, Object> params)
	{
		// Two passes: the first may replace the solver, so the second sends numeric entries to the
		// instance actually used. In a single pass, numbers met before the method key would land
		// on the discarded solver.
		for (String key : params.keySet())
		{
			Object value = params.get(key);
			if (key.equals(KEY_LINE_SOLVER))
			{
				// The value is cast to String, so the method must be named by a string.
				LineSolverMethod solverMethod = LineSolverMethod.getLineSearchMethod((String)value);
				lineSolver = LineSolver.newInstance(solverMethod);
			}
		}
		for (String key : params.keySet())
		{
			Object value = params.get(key);
			// Every numeric entry in the shared map is offered to the line solver, including keys
			// meant for the other solvers.
			if (value instanceof Number)
				lineSolver.setParameter(key, (Number)value);
		}
	}

}
