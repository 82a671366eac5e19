/*
 * Declares a constrained maximisation problem over List<Double> points. It holds an objective, a
 * list of constraint functions that each map a point to a Double, lower and upper bounds, and a
 * start point x0. setProblem supplies all five at once, and the single setters and getters reach
 * the same fields.
 */
package jkr.datalink.iLib.data.math.optim.problem.maxf;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

@SuppressWarnings("unchecked")
public interface IProblemConstrained extends IProblemMaxF {

	public <G extends IFunctionX<List<Double>, Double>> void setProblem(IFunctionX<List<Double>, Double> functionObjective, List<G> constraintFunction, List<Double> xMin, 
																		List<Double> xMax, List<Double> x0);
	
	public void setFunctionObjective(IFunctionX<List<Double>, Double> functionObjective);
	
	public <G extends IFunctionX<List<Double>, Double>> void setConstraintFunction(List<G> constraintFunction);
	
	public void setXmin(List<Double> xMin);
	
	public void setXmax(List<Double> xMax);
	
	public void setX0(List<Double> x0);
	
	public IFunctionX<List<Double>, Double> getFunctionObjective();
	
	/**
	 * The caller fixes G, so the list type is set by the call site, not by what was stored.
	 */
	public <G extends IFunctionX<List<Double>, Double>> List<G> getConstraintFunction();
	
	public List<Double> getXmin();

	public List<Double> getXmax();
	
	public List<Double> getX0();
}
