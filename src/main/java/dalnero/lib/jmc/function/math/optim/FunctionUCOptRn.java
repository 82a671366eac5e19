/*
 * Maximizes a function of several variables from a start point within bounds, using an
 * unconstrained solver that relies on a differentiation scheme and the inherited line solver. The
 * constructor links a GaussSeidel solver to a standard differentiation and the default line
 * solver. evaluate reads F, x0 and the bounds, applies an optional map first to the line solver
 * and then to the unconstrained solver, and returns the solver and maximizer in an
 * UnconstrainedSolverOutput. The setLineSolverParameters override and the switch in
 * setUnconstrainedSolverParameters keep the current line solver, differentiation and unconstrained
 * solver wired together, whichever of them is replaced.
 */
package dalnero.lib.jmc.function.math.optim;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculus.differentiation.IDifferentiation;
import dalnero.iLib.math.optim.maxf.unconstrained.IUnconstrainedSolver;
import dalnero.iLib.math.optim.maxf.unconstrained.UnconstrainedSolverMethod;
import dalnero.lib.jmc.objects.math.optim.UnconstrainedSolverOutput;
import dalnero.lib.math.calculus.differentiation.DiffStandard;
import dalnero.lib.math.optim.maxf.unconstrained.GaussSeidel;
import dalnero.lib.math.optim.maxf.unconstrained.GradientAscend;

public class FunctionUCOptRn extends FunctionOptR1 {
	
	private final String KEY_UC_SOLVER = "UNCONSTRAINED_SOLVER";

	/**
	 * Created once in the constructor and given to every unconstrained solver this object builds.
	 */
	protected IDifferentiation differentiation;
	/**
	 * Also read by the constrained subclass, which must re-link whenever this field changes.
	 */
	protected IUnconstrainedSolver unconstrainedSolver;

	public FunctionUCOptRn()
	{
		super();
		differentiation = new DiffStandard();
		unconstrainedSolver = new GaussSeidel();
		unconstrainedSolver.setDifferentiation(differentiation);
		// lineSolver is already set, because the superclass field initializer runs during super().
		unconstrainedSolver.setLineSolver(lineSolver);
	}
	



	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.function.Function#evaluate()
	 */
	@Override
	public Object evaluate() throws EvalException {
		
		IFunctionX<List<Double>, Double> F = (IFunctionX<List<Double>, Double>)args.get(0);
		
		List<Double> x0 = args.get(1) instanceof IVectorDbl ? ((IVectorDbl)args.get(1)).getVectorDbl() : (List<Double>)args.get(1);
		List<Double> xmin = args.get(2) instanceof IVectorDbl ? ((IVectorDbl)args.get(2)).getVectorDbl() : (List<Double>)args.get(2);
		List<Double> xmax = args.get(3) instanceof IVectorDbl ? ((IVectorDbl)args.get(3)).getVectorDbl() : (List<Double>)args.get(3);
		
		
		if (args.size() >= 5 && args.get(4) instanceof Map)
		{
			@SuppressWarnings("unchecked")
			Map<String, Object> params = (Map<String, Object>)args.get(4);
			// Line solver first: a replacement made there is pushed into the current solver, and a
			// solver created next takes the already updated line solver.
			setLineSolverParameters(params);
			setUnconstrainedSolverParameters(params);
			
		}
		
		// The dimension comes from x0, and the bounds are passed on as given.
		int xdim = x0.size();
		IFunctionX<List<Double>, Double> FX1 = new FunctionOptR1.FX(F, xdim);
		// The solver instance is reused across evaluations, so its iteration summary is reset
		// before each run.
		unconstrainedSolver.clearIterationSummary();
		xopt = unconstrainedSolver.getArgMax(FX1, x0, xmin, xmax);
		UnconstrainedSolverOutput output = new UnconstrainedSolverOutput(unconstrainedSolver, xopt);
		return output;
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.function.Function#getDescription()
	 */
	@Override
	public String getDescription() {
		return "UnconstrainedSolverOutput UCOPTRN(IFunctionRn<Double> F, IVectorDbl x0, IVectorDbl a, IVectorDbl b, Map<String, Object> paramsUC, Map<String, Object> paramsLine)";
	}

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.function.Function#getUsage()
	 */
	@Override
	public String getUsage() {
		return "Perform optimization on an n-dimensional rectangular [an, bn].";
	}

	
	@Override
	protected void setLineSolverParameters(Map<String, Object> params)
	{
		super.setLineSolverParameters(params);
		// Pushes a possibly new line solver into the current unconstrained solver.
		unconstrainedSolver.setLineSolver(lineSolver);
	}
	
	protected void setUnconstrainedSolverParameters(Map<String, Object> params)
	{
		List<String> keys = new ArrayList<String>(params.keySet());
		if (keys.remove(KEY_UC_SOLVER))
			keys.add(0, KEY_UC_SOLVER);
		for (String key : keys)
		{
			Object value = params.get(key);
			// When the solver is switched, the new instance gets the shared differentiation and
			// line solver. The solver key is handled first, so numeric parameters reach the chosen
			// instance.
			if (key.equals(KEY_UC_SOLVER))
			{
				// String.valueOf turns a null value into the text "null" rather than throwing
				// here. A method other than GAUSS_SEIDEL or GRAD_ASCENT keeps the current solver,
				// which is still re-linked below.
				UnconstrainedSolverMethod solver = UnconstrainedSolverMethod.getUnconstrainedSolverMethod(String.valueOf(value));
				switch (solver)
				{
					case GAUSS_SEIDEL:
						unconstrainedSolver = new GaussSeidel();
						break;
					case GRAD_ASCENT:
						unconstrainedSolver = new GradientAscend();
						break;
					default:
						break;
				
				}
				unconstrainedSolver.setDifferentiation(differentiation);
				unconstrainedSolver.setLineSolver(lineSolver);
				continue;
			}
			// Non-numeric values other than the solver key are ignored.
			if (value instanceof Number)
				unconstrainedSolver.setParameter(key, (Number)value);
		}
		
	}


	
	
}
