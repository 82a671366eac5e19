package dalnero.iLib.math.calculus.function.factory;

import jkr.datalink.iLib.data.math.function.IFunctionXY;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

public interface IFactoryFunctionRnRmRandom {

	
	/**
	 * linear random variable as a function of the exogenous random variable 
	 * 
	 * cxy: coefficients for the endogenous random variable
	 * cyz: coefficients for the exogenous random variable
	 * 
	 * 
	 * @param cxy
	 * @param cyz
	 * @param distribution
	 * @return
	 */
	public IFunctionXY<Double[], Double[], IDistributionDiscrete<Double[]>> getLinearFunction(
			Double[][] cxy, Double[][] cyz, IDistributionDiscrete<Double[]> distribution);
	
	
	
	/**
	 * convert any deterministic function to a random variable valued function
	 * 
	 * @param deterministicFunction
	 * @param distributionClass
	 * @return
	 */
	public IFunctionXY<Double[], Double[], IDistributionDiscrete<Double[]>> getDeterministicFunction(
			IFunctionXY<Double[], Double[], Double[]> deterministicFunction, Class<IDistributionDiscrete<Double[]>> distributionClass);
	
	
}
