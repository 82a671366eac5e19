package torralia.finance.HW.Derivatives2003.iLib.ch23_srm.factory;

import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;

import jkr.datalink.iLib.data.math.function.IFunctionX;

/**
 * Factory to create formulas on short-rate models (SRM).
 * 
 * @param <N>	state type
 */
public interface IFactoryCalculatorSRM<N extends IStateShortRate> {

	/**
	 * Gets terminal function/payment.
	 * 
	 * @param maturity	maturity
	 * @return	function for terminal payoff
	 */
	public IFunctionX<List<Object>, Double> getTerminalFunction(double maturity);
	
	/**
	 * Gets objective function.
	 * 
	 * @param observation	initial point
	 * @param maturity		terminal point
	 * @param timeStep		time step (on calendar)
	 * @param rates			rates (information set)
	 * @param bondPrices	objective bond prices
	 * @return	objective function
	 */
	public IFunctionX<List<Object>, Double> getObjectiveFunction(int observation, int maturity, double timeStep, Map<Integer, Double> rates, Map<Integer, Double> bondPrices);
	
	/**
	 * Gets discount function.
	 * 
	 * @param rate	rate
	 * @return function
	 */
	public IFunctionX<List<Object>, Double> getDiscountFunction(double rate);
}
