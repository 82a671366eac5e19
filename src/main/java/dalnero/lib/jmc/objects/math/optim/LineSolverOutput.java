/*
 * Wraps a line search result for key lookup and printing. toString lists the optimum and then the
 * solver's own text, and getOutputObject returns the optimum or per-iteration lists from the
 * solver's iteration summary.
 */
package dalnero.lib.jmc.objects.math.optim;

import java.util.List;
import java.util.Map;

import jkr.core.utils.data.FormatUtils;
import jkr.parser.lib.jmc.formula.objects.OutputObject;

import dalnero.iLib.math.optim.maxf.SummaryParameter;
import dalnero.iLib.math.optim.maxf.line.ILineSolver;

public class LineSolverOutput extends OutputObject {
	
	private List<Double> xopt;
	private ILineSolver maxFLineSearch;
	
	public LineSolverOutput(ILineSolver maxFLineSearch, List<Double> xopt) {
		this.maxFLineSearch = maxFLineSearch;
		this.xopt = xopt;
	}
	
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		int i = 0;
		out.append("xopt = [");
		for(Double xi: xopt) {
			out.append((i == 0 ? "" : ",") + FormatUtils.format(xi));
			i++;
		}
		out.append("]\n");
		out.append(maxFLineSearch.toString());
		
		return out.toString();
	}
	
	@Override
	protected Object getOutputObject(int level, String key, Object obj) {
		// The summary is read anew on every lookup. The two iteration keys read only the lists
		// stored under the "[0]" suffix, and any other key gives null.
		Map<String, List<Object>> iterationSummary = maxFLineSearch.getIterationSummary();	
					
		String xkey  = SummaryParameter.SUMMARY_X + "[0]";
		String fxkey = SummaryParameter.SUMMARY_FX + "[0]";
		if(key.equals("xopt"))     { return xopt; }
		else if(key.equals("iterations_xi")) { 
			return iterationSummary.get(xkey); }
		else if(key.equals("iterations_fi")) {
			return iterationSummary.get(fxkey); }
		else {return null;}
	}
	
}
