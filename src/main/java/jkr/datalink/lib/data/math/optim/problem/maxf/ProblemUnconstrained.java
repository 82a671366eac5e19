/*
 * Holds an objective function, lower and upper bound lists, and a start point for an unconstrained
 * problem. Each setter stores the reference it is given and each getter returns it unchanged.
 * Nothing checks that x0, xmin and xmax have matching lengths, and any field that was never set
 * reads as null.
 */
package jkr.datalink.lib.data.math.optim.problem.maxf;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.optim.problem.maxf.IProblemUnconstrained;

public class ProblemUnconstrained implements IProblemUnconstrained {
    
	private IFunctionX<List<Double>,Double> functionObjective;
	private List<Double> xmin;
	private List<Double> xmax;
	private List<Double> x0;
	
	public ProblemUnconstrained() {

	}
    

	@Override
	public void setFunctionObjective(
			IFunctionX<List<Double>, Double> objFunction) {
		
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
	public void setX0(List<Double> x0) {
		this.x0 = x0;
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

	@Override
	public List<Double> getX0() {
		return this.x0;
	}
 
}
