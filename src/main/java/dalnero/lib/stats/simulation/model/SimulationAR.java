/*
 * Extends the linear-regression simulation with autoregressive terms: estimate runs the base
 * estimate, then reads the Xk matrix and the Xk and Yk slope lists from the regression as an IAR.
 */
package dalnero.lib.stats.simulation.model;

import java.util.List;

import dalnero.iLib.stats.regression.arma.IAR;
import dalnero.iLib.stats.regression.linear.IRegressionLinear;
import dalnero.iLib.stats.simulation.model.ISimulationAR;

public class SimulationAR 
						extends
						SimulationLinReg
						implements
						ISimulationAR
{
	
	protected List<List<Double>> 
						Xk;
	protected List<Double>
						betaXk;
	
	protected List<Double> 
						betaYk;
	
	
	public SimulationAR(
			IRegressionLinear regressionLinear,
			List<List<Double>> residuals) 
	{
		super(regressionLinear, residuals);
		
		type = "model-autoreg";
		
	}
	
	
	@Override
	public void estimate() 
	{
		super.estimate();
		
		// The cast throws ClassCastException here if the regression given to the constructor does
		// not implement IAR.
		Xk = ((IAR)regressionLinear).getXk();
		betaXk = ((IAR)regressionLinear).getSlopeXk();
		betaYk = ((IAR)regressionLinear).getSlopeYk();
		
	}
	
}
