/*
 * Abstract base for agent objectives. Subclasses set agentType and functionType in their
 * constructors and supply parameters, valuation and market decisions, while this class exposes
 * those fields and the cash left by the last decision. getInstance maps an agent type and function
 * type to a concrete objective, and getInfo prefixes the inherited description with the formula
 * from functionToString.
 */
package torralia.finance.IFRS9.geq.lib.agent.objective;

import java.util.Map;
import java.util.Set;

import torralia.finance.IFRS9.geq.iLib.agent.AgentType;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.agent.objective.FunctionType;
import torralia.finance.IFRS9.geq.iLib.agent.objective.IObjective;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;
import torralia.finance.IFRS9.geq.iLib.product.IProduct;
import torralia.finance.IFRS9.geq.lib.objects.EcoObject;

@SuppressWarnings("serial")
public abstract class Objective extends EcoObject implements IObjective
{
	protected FunctionType functionType;
	protected AgentType agentType;
	/**
	 * Written by subclass decisions (the consumer sets it in getDecision); it stays 0 for
	 * objectives that never assign it.
	 */
	protected double cashResidual;
	
	@Override
	public void setId(String id)
	{
		this.id = id;
	}
	
	@Override
	public abstract void setGeneralParameters(Map<String, String> generalParameters);
	@Override
	public abstract void setProductParameters(Map<String, Map<IProduct,Double>> productParameters);
	
	@Override
	public String getId() 
	{
		return id;
	}
	
	@Override
	public double getCashResidual()
	{
		return cashResidual;
	}
	
	@Override
	public AgentType getAgentType()
	{
		return agentType;
	}
	
	@Override
	public FunctionType getFunctionType()
	{
		return functionType;
	}
	
	@Override
	public abstract String getGeneralParameter(String key);

	@Override
	public abstract double getValue(IAgent agent, Map<IProduct, Double> quantities);
	
	@Override
	public abstract Map<IMarket, Double> getDecision(IAgent agent, Set<IMarket> prices);
	
	/**
	 * Get a new instance of the IObjective class
	 * 
	 * @param agentType: the corresponding agent type from the enumeration
	 * @param functionType: the corresponding function type from the enumeration
	 * @return an instance of the IObjective class
	 */
	public static IObjective getInstance(AgentType agentType, FunctionType functionType)
	{
		// Only COBB_DOUGLAS builds an object. Any other function type misses each inner switch and
		// falls through the later cases to the null return, as do agent types other than the three
		// listed.
		switch(agentType)
		{
		case CONSUMER:
			switch(functionType)
			{
			case COBB_DOUGLAS:
				return new ConsumerCobbDouglas();
			default:
			}
		case WORKER:
			switch(functionType)
			{
			case COBB_DOUGLAS:
				return new WorkerCobbDouglas();
			default:
			}
		case FIRM:
			switch(functionType)
			{
			case COBB_DOUGLAS:
				return new FirmCobbDouglas();
			default:
			}
		default:
		}
		
		return null;
	}

	@Override
	public String getInfo() 
	{
		// The formula line comes first, so an objective whose functionToString returns null shows
		// "Objective: null".
		String objInfo = super.getInfo();
		
		StringBuilder sb = new StringBuilder();
		sb.append("Objective: " + functionToString() + "\n");
		
		sb.append(objInfo);
		
		return sb.toString();
	}

	@Override
	public abstract String functionToString();
}
