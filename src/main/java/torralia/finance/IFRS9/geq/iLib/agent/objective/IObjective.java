/*
 * Declares an agent's objective, configured by general string parameters and by per-product
 * numbers grouped under parameter names. It values an agent given product values and derives an
 * agent's decisions over a set of markets. It also reports a cash residual, its agent type and
 * function form, and a text form of its function.
 */
package torralia.finance.IFRS9.geq.iLib.agent.objective;

import java.util.Map;
import java.util.Set;

import torralia.finance.IFRS9.geq.iLib.agent.AgentType;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;
import torralia.finance.IFRS9.geq.iLib.objects.IEcoObject;
import torralia.finance.IFRS9.geq.iLib.product.IProduct;

public interface IObjective extends IEcoObject {
	
	public void setGeneralParameters(Map<String, String> generalParameters);
	
	/**
	 * The outer key is a parameter name and the inner map gives one number per product.
	 */
	public void setProductParameters(Map<String, Map<IProduct, Double>> productParameters);
	
	public double getCashResidual();
	
	public AgentType getAgentType();
	
	public FunctionType getFunctionType();
	
	public String getGeneralParameter(String parameterName);
	
	public double getValue(IAgent agent, Map<IProduct, Double> productValues);
	
	public Map<IMarket, Double> getDecision(IAgent agent, Set<IMarket> products);
	
	public String functionToString();
}
