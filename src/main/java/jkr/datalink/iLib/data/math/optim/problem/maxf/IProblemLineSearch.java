package jkr.datalink.iLib.data.math.optim.problem.maxf;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

/**
 * Defines the required parameters to solve a lineSearchProblem, that is to maximize a univariate function.
 */
public interface IProblemLineSearch extends IProblemMaxF {

	public void setFunctionObjective(IFunctionX<List<Double>, Double> functionObjective);
	
	public void setXmin(List<Double> xMin);

	public void setXmax(List<Double> xMax);
	
	public IFunctionX<List<Double>, Double> getFunctionObjective();
	
	public List<Double> getXmin();

	public List<Double> getXmax();
	

}
