/*
 * Parameterless firm objective that ignores its inputs: it values any bundle at 0, orders nothing
 * through an empty decision map, and returns null for parameters and its formula text. Its
 * constructor sets neither agent type nor function type, so those inherited getters return null.
 */
package torralia.finance.IFRS9.geq.lib.agent.objective;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;
import torralia.finance.IFRS9.geq.iLib.product.IProduct;

public class FirmExcessFunds extends Objective
{
	
	public FirmExcessFunds() 
	{
		super();
		
	}

	@Override
	public void setGeneralParameters(Map<String, String> params) 
	{}

	@Override
	public void setProductParameters(
			Map<String, Map<IProduct, Double>> params) 
	{}

	@Override
	public String getGeneralParameter(String key) 
	{
		return null;
	}

	@Override
	public double getValue(IAgent agent, Map<IProduct, Double> quantities) 
	{
		return 0;
	}
	
	@Override
	public Map<IMarket, Double> getDecision(IAgent agent, Set<IMarket> prices) 
	{
		Map<IMarket, Double> quantities = new HashMap<IMarket, Double>();
		
		return quantities;
	}
	
	@Override
	public String functionToString() 
	{
		return null;
	}
}
