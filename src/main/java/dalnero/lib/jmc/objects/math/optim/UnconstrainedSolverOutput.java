/*
 * Presents an unconstrained solver's result through string keys: the optimum, the outer iteration
 * history from the solver's summary, and the line-search history gathered from its line solver.
 * toString prints the optimum as a comma-separated list followed by the solver's text. Subclasses
 * may use the no-argument constructor and fill the protected fields themselves.
 */
package dalnero.lib.jmc.objects.math.optim;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.FormatUtils;
import jkr.parser.lib.jmc.formula.objects.OutputObject;

import dalnero.iLib.math.optim.maxf.SummaryParameter;
import dalnero.iLib.math.optim.maxf.line.ILineSolver;
import dalnero.iLib.math.optim.maxf.unconstrained.IUnconstrainedSolver;

public class UnconstrainedSolverOutput extends OutputObject {
	
	/**
	 * Each one-dim key is the plain iteration key with "[one-dim]" appended, e.g.
	 * "iterations_xi[one-dim]".
	 */
	protected final String KEY_XOPT           = "xopt",
						   KEY_ITER_Xi        = "iterations_xi", 
	                       KEY_ITER_Fi        = "iterations_fi",
	                       KEY_ITER_Xi_1DIM   = KEY_ITER_Xi + "[one-dim]",
	                       KEY_ITER_Fi_1DIM   = KEY_ITER_Fi + "[one-dim]";
	                       
	/** {@link IUnconstrainedSolver} object */
	protected IUnconstrainedSolver unconstrainedSolver;
	/** optimal x-key parameters */
	protected List<Double> xopt;
	
	/**
	 * Leaves both fields null, so a subclass must set them before toString or getOutputObject is
	 * called.
	 */
	public UnconstrainedSolverOutput() {
	}

	/**
	 * Constructor
	 * @param unconstrainedSolver
	 * @param xopt optimal x-key parameters
	 */
	public UnconstrainedSolverOutput(IUnconstrainedSolver unconstrainedSolver, List<Double> xopt) {
		this.unconstrainedSolver = unconstrainedSolver;
		this.xopt = xopt;
	}
	
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		int i = 0;
		out.append("xopt = [");
		// The counter only suppresses the comma before the first value, so two values print as
		// "xopt = [" followed by both formatted values joined by a single comma.
		for(Double xi: xopt) {
			out.append((i == 0 ? "" : ",") + FormatUtils.format(xi));
			i++;
		}
		out.append("]\n");
		out.append(unconstrainedSolver.toString());
		
		return out.toString();
	}
	
	@Override
	protected Object getOutputObject(int level, String key, Object obj) {
		Map<String, List<Object>> iterationSummary = unconstrainedSolver.getIterationSummary();	
		
		String xkey  = SummaryParameter.SUMMARY_X.getLabel() ,
			   fxkey = SummaryParameter.SUMMARY_FX.getLabel();
		
		// The line solver and its summary are read before the key is checked, so every lookup,
		// even "xopt", needs the solver to supply a line solver.
		ILineSolver lineSolver = unconstrainedSolver.getLineSolver();
		Map<String, List<Object>> lineIterationSummary = lineSolver.getIterationSummary();
		
		if(key.equals(KEY_XOPT))     { return xopt; }
		else if(key.equals(KEY_ITER_Xi)) { 
			List<Object> out = iterationSummary.get(xkey);
			return out;
		}
		else if(key.equals(KEY_ITER_Fi)) {
			List<Object> out = iterationSummary.get(fxkey);
			return out;
		}
		else if(key.equals(KEY_ITER_Xi_1DIM)) {
			// collect the line-search iterates stored under indexed keys
			int i = 0;
			List<List<Double>> data = new ArrayList<>();
			xkey = SummaryParameter.SUMMARY_X.getLabel() + "[0]";
			// The loop stops at the first missing index. With the label plus "[0]" holding 2
			// entries and the label plus "[1]" holding 3, the result has 5 entries in order, and
			// any list after a gap is never reached.
			while(lineIterationSummary.containsKey(xkey)) { 
				List<Object> idata = lineIterationSummary.get(xkey);
				for(Object xi: idata) { data.add((List<Double>)xi); }
				i++;
				xkey = SummaryParameter.SUMMARY_X.getLabel() + "[" + i + "]";
			}
			return data;
		}
		else if(key.equals(KEY_ITER_Fi_1DIM)) {
			int i = 0;
			List<Double> data = new ArrayList<Double>();
			fxkey = SummaryParameter.SUMMARY_FX.getLabel() + "[0]";
			while(lineIterationSummary.containsKey(fxkey)) { 
				List<Object> idata = lineIterationSummary.get(fxkey);
				for(Object xi: idata) { data.add((Double)xi); }
				i++;
				fxkey = SummaryParameter.SUMMARY_FX + "[" + i + "]";
			}
			return data;
		}
		else { return null; }
	}
	
}
