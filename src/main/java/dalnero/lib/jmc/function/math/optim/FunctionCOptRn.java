/*
 * Maximizes a function over a box subject to a list of constraint functions, reusing the line and
 * unconstrained solver setup it inherits. The constructor makes a Barrier solver and gives it the
 * inherited unconstrained solver. evaluate reads F, the constraints, the start point and the
 * bounds, and applies an optional parameter map to the line, unconstrained and constrained solvers
 * in that order. It then wraps every function with the start point's dimension and returns the
 * solver and maximizer in a ConstrainedSolverOutput. Both parameter setters re-link the
 * unconstrained solver into the constrained one, so a solver replaced from the map stays
 * connected.
 */
package dalnero.lib.jmc.function.math.optim;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.optim.maxf.constrained.ConstrainedSolverMethod;
import dalnero.iLib.math.optim.maxf.constrained.IConstrainedSolver;
import dalnero.lib.jmc.objects.math.optim.ConstrainedSolverOutput;
import dalnero.lib.math.optim.maxf.constrained.Barrier;
import dalnero.lib.math.optim.maxf.constrained.MinMax;

public class FunctionCOptRn extends FunctionUCOptRn {
	
	/**
	 * Replaced when the parameter map names another method, and it must always hold the current
	 * unconstrained solver, which the constructor and both setter paths hand to it.
	 */
	private IConstrainedSolver constrainedSolver;

	public FunctionCOptRn()
	{
		super();
		constrainedSolver = new Barrier();
		// super() has already built the unconstrained solver, so it exists here to be linked.
		constrainedSolver.setUnconstrainedSolver(unconstrainedSolver);
	}

	
	@Override
	public Object evaluate() throws EvalException {
		
		IFunctionX<List<Double>, Double> F = (IFunctionX<List<Double>, Double>)args.get(0);
		List<IFunctionX<List<Double>, Double>> G = (List<IFunctionX<List<Double>, Double>>)args.get(1);
		
		// Each vector may come as an IVectorDbl or as a plain list, and the length of x0 becomes
		// the dimension given to every wrapped function.
		List<Double> x0 = args.get(2) instanceof IVectorDbl ? ((IVectorDbl)args.get(2)).getVectorDbl() : (List<Double>)args.get(2);
		List<Double> xmin = args.get(3) instanceof IVectorDbl ? ((IVectorDbl)args.get(3)).getVectorDbl() : (List<Double>)args.get(3);
		List<Double> xmax = args.get(4) instanceof IVectorDbl ? ((IVectorDbl)args.get(4)).getVectorDbl() : (List<Double>)args.get(4);
		
		if (args.size() >= 6 && args.get(5) instanceof Map)
		{
			@SuppressWarnings("unchecked")
			Map<String, Object> params = (Map<String, Object>)args.get(5);
			// Order matters: line solver first so the unconstrained solver holds the final line
			// solver, then the unconstrained solver so the constrained solver can be handed it.
			setLineSolverParameters(params);
			setUnconstrainedSolverParameters(params);
			setConstrainedSolverParameters(params);
			
		}
		
		int xdim = x0.size();
		IFunctionX<List<Double>, Double> FX1 = new FunctionOptR1.FX(F, xdim);
		List<IFunctionX<List<Double>, Double>> GX = new ArrayList<>();
		for (IFunctionX<List<Double>, Double> Gi : G)
			GX.add(new FunctionOptR1.FX(Gi, xdim));
		// The same solver instance serves every evaluation of this object, so its iteration
		// summary is reset before each run.
		constrainedSolver.clearIterationSummary();
		xopt = constrainedSolver.getArgMax(FX1, GX, x0, xmin, xmax);
		
		ConstrainedSolverOutput output = new ConstrainedSolverOutput(constrainedSolver, xopt);
		return output;
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.function.Function#getDescription()
	 */
	@Override
	public String getDescription() {
		return "ConstrainedSolverOutput COPTRN(IFunctionX<List<Double>, Double> F, List<IFunctionX<List<Double>, Double>> G, IVectorDbl x0, IVectorDbl a, IVectorDbl b, Map<String, Object> paramsC, Map<String, Object> paramsUC, Map<String, Object> paramsLine)";
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.function.Function#getUsage()
	 */
	@Override
	public String getUsage() {
		return "Perform optimization on an n-dimensional rectangular [an, bn].";
	}
	
	private void setConstrainedSolverParameters(Map<String, Object> params)
	{
		// A CONSTRAINED_SOLVER entry may replace the solver. It is handled first, so every other
		// numeric entry is passed to the chosen solver.
		List<String> keys = new ArrayList<String>(params.keySet());
		if (keys.remove("CONSTRAINED_SOLVER"))
			keys.add(0, "CONSTRAINED_SOLVER");
		for (String key : keys)
		{
			Object value = params.get(key);
			if (key.equals("CONSTRAINED_SOLVER"))
			{
				// A method other than BARRIER or MINMAX keeps the current solver, which is still
				// re-linked below.
				ConstrainedSolverMethod solver = ConstrainedSolverMethod.getConstrainedSolverMethod(value.toString());
				switch (solver)
				{
				case BARRIER:
					constrainedSolver = new Barrier();
					break;
				case MINMAX:
					constrainedSolver = new MinMax();
					break;
				default:					
						break;
				
				}
				// Each newly built solver is handed the current unconstrained solver before any
				// later numeric key reaches it.
				constrainedSolver.setUnconstrainedSolver(unconstrainedSolver);
				continue;
			}
			if (value instanceof Number)
				constrainedSolver.setParameter(key, (Number)value);
		}
	}
	
	@Override
	protected void setUnconstrainedSolverParameters(Map<String, Object> params) {
		
		super.setUnconstrainedSolverParameters(params);
		// super may have replaced the unconstrained solver, and re-linking keeps the constrained
		// solver from using the old instance.
		constrainedSolver.setUnconstrainedSolver(unconstrainedSolver);
	}


	
	
}
