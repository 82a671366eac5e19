/*
 * Declares two-dimensional integration that takes a boundary function alongside scalar x and y
 * limits. Unlike IIntegrateR2, it exposes only an x bin count.
 */
package dalnero.iLib.math.calculus.integration;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface IIntegrateR21 extends IIntegrate {


	public void setIntegrateRule(IntegrateR2Rule rule);
	
	
	
	/**********************************************
	 * sets the binCount for the x-dimension
	 * 
	 * @param binCount
	 */
	public void setBinCountX(int binCount);
	
	
	/**
	 * The four limits are boxed Double values, unlike the primitive bounds used by IIntegrateR1.
	 */
	public double integrate(IFunctionX<List<Double>, Double> function, IFunctionX<List<Double>, Double> boundaryFunction,
			Double xMin, Double xMax, Double lowerYMin, Double upperYMax);
	

	public IntegrateR2Rule getIntegrateRule();
	
	
	public int getBinCountX();
	
	
}
