/*
 * Declares a maximisation problem with no constraint functions. It holds an objective over
 * List<Double> points, lower and upper bounds and a start point x0. Each field has its own setter
 * and getter, with no combined setProblem.
 */
package jkr.datalink.iLib.data.math.optim.problem.maxf;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

@SuppressWarnings("unchecked")
public interface IProblemUnconstrained extends IProblemMaxF {

	public void setFunctionObjective(IFunctionX<List<Double>, Double> functionObjective);
	
	public void setXmin(List<Double> xMin);

	public void setXmax(List<Double> xMax);
	
	public void setX0(List<Double> x0);
	
	public IFunctionX<List<Double>, Double> getFunctionObjective();
	
	public List<Double> getXmin();

	public List<Double> getXmax();
	
	public List<Double> getX0();

}
