/*
 * Holds an objective function and lower and upper bound lists for a line search. Each setter
 * stores the reference it is given, and each getter returns that same object without copying or
 * checking it. Any field that was never set reads as null.
 */
package jkr.datalink.lib.data.math.optim.problem.maxf;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.optim.problem.maxf.IProblemLineSearch;

public class ProblemLineSearch implements IProblemLineSearch {
	
	private IFunctionX<List<Double>,Double> functionObjective;
	private List<Double> xmin;
	private List<Double> xmax;
	
	public ProblemLineSearch() {
		
	}
	
	@Override
	public void setFunctionObjective(IFunctionX<List<Double>, Double> objFunction) {
		this.functionObjective = objFunction;
	}

	@Override
	public void setXmin(List<Double> xmin) {
		this.xmin = xmin;
	}

	@Override
	public void setXmax(List<Double> xmax) {
		this.xmax = xmax;				
	}

	@Override
	public IFunctionX<List<Double>, Double> getFunctionObjective() {
		return this.functionObjective;
	}

	@Override
	public List<Double> getXmin() {
		return this.xmin;
	}

	@Override
	public List<Double> getXmax() {
		return this.xmax;
	}

}
