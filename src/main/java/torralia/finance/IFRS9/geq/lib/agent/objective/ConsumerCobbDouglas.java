/*
 * Cobb-Douglas consumer objective: utility is dUq times each good's quantity raised to its alpha
 * exponent. setGeneralParameters and setProductParameters must run before getDecision. getDecision
 * tests a price-based coefficient and either spends all wealth in fixed shares or buys a scaled
 * bundle, storing the unspent wealth in the inherited cashResidual.
 */
package torralia.finance.IFRS9.geq.lib.agent.objective;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import torralia.finance.IFRS9.geq.iLib.agent.AgentType;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.agent.objective.FunctionType;
import torralia.finance.IFRS9.geq.iLib.agent.objective.ParameterName;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;
import torralia.finance.IFRS9.geq.iLib.product.IProduct;

public class ConsumerCobbDouglas extends Objective
{
	private Map<IProduct, Double> alpha;
	private double dUw = 1.;
	private double dUq = 1.;
	private double wealth;
	/**
	 * Sum of all alpha exponents, recomputed whenever the exponents are replaced. It divides each
	 * good's budget share and sets the 1/(1-A) exponents, so A must be nonzero and differ from 1.
	 */
	private double A;
	
	public ConsumerCobbDouglas() 
	{
		super();
		name = FunctionType.COBB_DOUGLAS.getLabel();
		agentType = AgentType.CONSUMER;
		functionType = FunctionType.COBB_DOUGLAS;
		alpha = new HashMap<>();
	}
	
	@Override
	public void setGeneralParameters(Map<String, String> params) 
	{
		if( params.containsKey( ParameterName.DUW.getLabel() ) )
			dUw = Double.parseDouble( params.get( ParameterName.DUW.getLabel() ).trim() );
		
		if( params.containsKey( ParameterName.DUQ.getLabel() ) )
			dUq = Double.parseDouble( params.get( ParameterName.DUQ.getLabel() ).trim() );
		
		if( params.containsKey( ParameterName.WEALTH.getLabel() ) )
			wealth = Double.parseDouble( params.get( ParameterName.WEALTH.getLabel() ).trim() );
	}

	@Override
	public void setProductParameters(Map<String, Map<IProduct,Double>> params) 
	{
		// Replaces the exponent map with the ALPHA entry and resums A from it.
		alpha = params.get( ParameterName.ALPHA.getLabel() );
		A = 0;
		for(double ai: alpha.values())
        {
        	A += ai;
        }
	}
	

	@Override
	public String getGeneralParameter(String key) 
	{
		ParameterName name = ParameterName.getParameterName(key);
		switch ( name )
		{
		case DUW:
			return "" + dUw;
		case DUQ:
			return "" + dUq;
		case WEALTH:
			return "" + wealth;
		default:
			break;
		
		};	
		
		return null;
	}


	@Override
	public double getValue(IAgent agent, Map<IProduct, Double> quantities) 
	{
		// Only goods in alpha are read, so quantities needs an entry for each of them; dUw and
		// wealth play no part in the value.
		double U = dUq;
		for(IProduct prod: alpha.keySet())
		{
			double qi = quantities.get(prod).doubleValue();
			double ai = alpha.get(prod).doubleValue();
			U *= Math.pow( qi, ai );
		}
		return U;
	}
	
	@Override
	public Map<IMarket, Double> getDecision(IAgent agent, Set<IMarket> markets) 
	{
		Map<IMarket, Double> quantities = new HashMap<IMarket, Double>();
		
		double c = dUq;//cobb-douglas coefficient
		for(IMarket market: markets)
		{
			IProduct product = market.getProduct();
			if(alpha.containsKey(product))
			{
				double pi = market.getPrice();
				double ai = alpha.get(product).doubleValue();
				c *= Math.pow( ai/pi, ai );
			}
		}
		
		// c is now dUq·Π(ai/pi)^ai minus dUw·(wealth/A)^(1−A), and its sign picks the branch
		// below.
		c -= dUw * Math.pow(wealth / A, 1 - A );
		
		if(c >= 0)//simple closed-form solution
		{
			for(IMarket market: markets)
			{
				IProduct product = market.getProduct();
				if(alpha.containsKey(product))
				{
					double pi = market.getPrice();
					double ai = alpha.get(product).doubleValue();
					
					// Each good gets share ai/A of wealth. For example, alpha 0.3 and 0.2 (A =
					// 0.5), wealth 100 and prices 1 and 2 give 60 and 20 units, spending exactly
					// 100, hence no residual.
					double qi = ai/A * (wealth/pi);
					quantities.put(market, qi);
				}
			}
			cashResidual = 0;
		}else//c < 0
		{
			double Q = 1.;
			double cost = 0;//cost of purchasing some multiplier of the all-input set
			for(IMarket market: markets)
			{
				IProduct product = market.getProduct();
				if(alpha.containsKey(product))
				{
					double pi = market.getPrice();
					double ai = alpha.get(product).doubleValue();
					
					// Base bundle ai/(dUw·pi) per good; its price cost sums into cost, and every
					// quantity is later multiplied by the common factor Q.
					double qi = ai/(dUw * pi);
					cost += pi * qi;
					
					Q *= Math.pow((ai/pi), ai/(1-A));
					
					quantities.put(market, qi);
				}
			}
			// Completes Q = dUq^(1/(1−A))·(1/dUw)^(A/(1−A))·Π(ai/pi)^(ai/(1−A)). With dUq = dUw =
			// 1 and the example above, the base bundle is 0.3 and 0.1 at cost 0.5 and Q ≈ 0.19, so
			// about 0.1 is spent.
			Q *= Math.pow(dUq, 1/(1-A)) * Math.pow(1/dUw, A/(1-A));
			
			for(IMarket prod: quantities.keySet())
			{
					double qi = quantities.get(prod).doubleValue();
					quantities.put(prod, qi * Q);
			}
			
			// Cash residual is the wealth left after buying the scaled set.
			cashResidual = wealth - cost * Q;
		}//c < 0
		
		return quantities;
	}
	
	@Override
	public String functionToString()
	{
		// Terms follow the coefficient with no separator, e.g. "U = 1.0 x^0.3y^0.2", in the alpha
		// map's iteration order.
		String U = "U = " + dUq + " ";
		for(IProduct product: alpha.keySet())
			U += product.getName() + "^" + alpha.get(product);
		
		return U;
	}

	
}
