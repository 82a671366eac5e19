/*
 * Declares integration over a two-dimensional region given as lower and upper bound lists. It
 * keeps separate bin counts for the x and y dimensions and takes a rule from IntegrateR2Rule. The
 * weight floor setter and getter are inherited from IIntegrate.
 */
package dalnero.iLib.math.calculus.integration;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface IIntegrateR2 extends IIntegrate {

	
	public void setIntegrateRule(IntegrateR2Rule rule);
	
	
	
	/**********************************************
	 * sets the binCount for the x-dimension
	 * 
	 * @param binCount
	 */
	public void setBinCountX(int binCount);
	
	
	
	
	/**********************************************
	 * sets the binCount for the y-dimension
	 * 
	 * @param binCount
	 */
	public void setBinCountY(int binCount);

	
	public double integrate(IFunctionX<List<Double>, Double> function, List<Double> lowerBound, List<Double> upperBound);
	
	
	/**
	 * The weight function takes the same List<Double> points as the integrand.
	 */
	public double integrate(IFunctionX<List<Double>, Double> function, IFunctionX<List<Double>, Double> weightFunction, List<Double> lowerBound, List<Double> upperBound);
	
	
	public IntegrateR2Rule getIntegrateRule();
	
	
	public int getBinCountX();
	
	
	public int getBinCountY();
	
	
}
