package dalnero.iLib.math.calculus.integration;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface IIntegrateR1 extends IIntegrate {


	
	/**********************************************
	 * set the binCount for integration
	 * 
	 * @param binCount
	 */
	public void setBinCount(int binCount);
	
	
	/**
	 * The rule chooses how each bin is approximated.
	 */
	public void setIntegrateRule(IntegrateR1Rule rule);
	
	
	/**
	 * a and b are the integration limits, split into binCount bins.
	 */
	public double integrate(IFunctionX<Double, Double> function, double a, double b);
	
	
	
	/**********************************************
	 * integration requires a constant weight 
	 * 
	 * @param function
	 * @param weightFunction
	 * @param a
	 * @param b
	 * @return
	 */
	public double integrate(IFunctionX<Double, Double> function, IFunctionX<Double, Double> weightFunction, double a, double b);
	
	
	public IntegrateR1Rule getIntegrateRule();
	
	
	
	/**********************************************
	 * get the binCount for integration
	 * 
	 * @return
	 */
	public int getBinCount();
	
	
}
