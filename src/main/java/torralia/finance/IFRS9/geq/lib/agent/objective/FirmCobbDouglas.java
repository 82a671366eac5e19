/*
 * Cobb-Douglas firm producing one product: output Q = A·K^beta·L^alpha, with A the product of the
 * cycle, technology and skill multipliers. setGeneralParameters, which resolves the product
 * through the inherited economy, and setProductParameters must run before getDecision. getDecision
 * reads the wage, interest rate, capital price, own price and input prices from the markets. It
 * sizes capital and labour from the unit margin and returns orders for labour, capital, debt,
 * intermediate inputs and output.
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
import torralia.finance.IFRS9.geq.iLib.market.MarketType;
import torralia.finance.IFRS9.geq.iLib.product.IProduct;
import torralia.finance.IFRS9.geq.iLib.product.ProductType;

/**
 * Firm producing one product with output Q = A * K^beta * L^alpha, where A is the product of the
 * three multipliers.
 */
public class FirmCobbDouglas extends Objective
{
	// Cobb-Douglas Exponents
	private double alpha = 0.;///Labour intensity parameter
	private double beta = 0.;///Capital intensity parameter
	
	/**
	 * Owned capital acts as a floor on the capital getDecision uses, and any capital above it is
	 * ordered as debt.
	 */
	private double capital;//Financed by owner's equity
	// Firm-specific productivity multipliers
	private double cycleMultiplier = 1.;///Affected by economic cycle
	private double techMultiplier = 1.;
	private double skillMultiplier = 1.;
	
	private IProduct product;
	
	public FirmCobbDouglas()
	{
		super();
		name = FunctionType.COBB_DOUGLAS.getLabel();
		agentType = AgentType.FIRM;
		functionType = FunctionType.COBB_DOUGLAS;
	}
	

	@Override
	public void setGeneralParameters(Map<String, String> params) 
	{
		
		if( params.containsKey( ParameterName.CAPITAL.getLabel() ) )
			capital = Double.parseDouble( params.get( ParameterName.CAPITAL.getLabel() ).trim() );
		
		if( params.containsKey( ParameterName.CYCLE_MULTIPLIER.getLabel() ) )
			cycleMultiplier = Double.parseDouble( params.get( ParameterName.CYCLE_MULTIPLIER.getLabel() ).trim() );
		
		if( params.containsKey( ParameterName.TECH_MULTIPLIER.getLabel() ) )
			techMultiplier = Double.parseDouble( params.get( ParameterName.TECH_MULTIPLIER.getLabel() ).trim() );
		
		if( params.containsKey( ParameterName.SKILL_MULTIPLIER.getLabel() ) )
			skillMultiplier = Double.parseDouble( params.get( ParameterName.SKILL_MULTIPLIER.getLabel() ).trim() );
	
		if( params.containsKey( ParameterName.PRODUCT_ID.getLabel() ) )
		{
			String product_id = params.get( ParameterName.PRODUCT_ID.getLabel() );
			product = economy.getProduct(product_id);
		}
	}

	@Override
	public void setProductParameters(Map<String, Map<IProduct,Double>> params) 
	{
		Map<IProduct,Double> valpha = params.get( ParameterName.ALPHA.getLabel() );
		
		// Only LABOUR and CAPITAL products set exponents; if several share a type the last one
		// iterated wins, and other types are ignored.
		for(IProduct product: valpha.keySet())
		{
			double ai = valpha.get(product).doubleValue();
			
			if( product.getType().equals(ProductType.LABOUR) )
			{
				alpha = ai;
			}else if( product.getType().equals(ProductType.CAPITAL) )
			{
				beta = ai;
			}
		}
	}

	@Override
	public String getGeneralParameter(String key) 
	{
		ParameterName name = ParameterName.getParameterName(key);
		switch ( name )
		{
		case CAPITAL:
			return "" + capital;
		case CYCLE_MULTIPLIER:
			return "" + cycleMultiplier;
		case TECH_MULTIPLIER:
			return "" + techMultiplier;
		case SKILL_MULTIPLIER:
			return "" + skillMultiplier;
		case PRODUCT_ID:
			return product.getId();
		default:
			break;
		
		};
		return null;
	}
	
	@Override
	public Map<IMarket, Double> getDecision(IAgent agent, Set<IMarket> prices)
	{
		Map<IMarket, Double> quantities = new HashMap<IMarket, Double>();
		//Total factor productivity
		double A = cycleMultiplier * techMultiplier * skillMultiplier;
		
		//Labour wage
		double w = 0.;
		//Financial capital interest rate
		double r = 0.;
		//Capital equipment unit market price
		double pk = 0.;
		
		//Product market price
		double p = 0.;
		//Product production cost
		double c = 0.;
		
		Map<IProduct, Map<IProduct,Double>> inputOutputMatrix = economy.getInputOutputMatrix();
		Map<IProduct,Double> inputs = inputOutputMatrix.get(product);
		
		//Markets corresponding to labour, capital, financial capital and product
		IMarket labour = null, capital = null, perpetuity = null, retail = null;
		// Type checks come before the own-product check, so a labour, financial or capital market
		// is never taken as the retail or input market. Any other market whose product is in this
		// product's input-output row adds si·pi to the unit cost c and stores si for later
		// scaling.
		for(IMarket market: prices)
		{
			double pi = market.getPrice();
			IProduct _product = market.getProduct();
			
			if( market.getType().equals(MarketType.LABOUR) && !market.equals(product) )
			{
				w = pi;
				labour = market;
			}else if( market.getType().equals(MarketType.FINANCIAL) && !_product.equals(product) )
			{
				r = pi;
				perpetuity = market;
			}else if( market.getType().equals(MarketType.CAPITAL) && !_product.equals(product) )
			{
				pk = pi;
				capital = market;
			}else if( _product.equals(product) )
			{
				p = pi;
				retail = market;
			}else if( inputs.containsKey(_product) )
			{
				double si = inputs.get(_product).doubleValue();
				c += si * pi;
				quantities.put(market, si);
			}
		}
		
		//Profit
		double pq = p - c;
		
		// Unconstrained optimum, zero when the unit margin pq is not positive. Example: alpha 0.5,
		// beta 0, A 1, price 10, input cost 2 and wage 4 give pq 8 and Q = (8^0.5·0.125^0.5)^2 =
		// 1.
		double Q = pq <= 0 ? 0. : Math.pow(
				A * Math.pow( pq, alpha + beta )
				* ( alpha == 0 ? 1. : Math.pow( alpha/w, alpha ) )
				* ( beta == 0 ? 1. : Math.pow( beta/(r*pk), beta ) )
				, 1./(1.-alpha-beta) );
		
		// Optimal capital beta·pq·Q/(r·pk), then raised to the owned capital if smaller.
		double K = (beta * pq)/(r * pk) * Q;

		if(K < this.capital)
			K = this.capital;
		
		// With K fixed, output is re-solved over labour alone. In the example K^0 is 1, Q stays 1
		// and L = 0.5·8/4·1 = 1.
		Q = Math.pow( A * Math.pow( pq, alpha ) * Math.pow( K, beta )
				* ( alpha == 0 ? 1. : Math.pow( alpha/w, alpha ) )
				, 1./(1.-alpha) );
		double L = (alpha * pq)/w * Q;
		
		////Production
		for(IMarket market: quantities.keySet())//Quantity of product is not scaled
		{
			double si = quantities.get(market).doubleValue();
			quantities.put(market, si*Q);
		}
		
		//Capital
		if(beta > 0)
			quantities.put(capital, K);
		//Labour
		if(alpha > 0)
			quantities.put(labour, L);
		///Debt
		if(K > this.capital)
			quantities.put(perpetuity, K - this.capital);
		
		// The retail market always receives Q, including 0 when the margin is not positive.
		// Capital, labour and debt orders appear only for positive beta, positive alpha and
		// capital beyond the owned amount.
		quantities.put(retail, Q);
		
		return quantities;
	}
	
	@Override
	public double getValue(IAgent agent, Map<IProduct, Double> quantities) 
	{
		// Product of labour^alpha and capital^beta; other products are ignored and A is left out,
		// so an empty map gives 1.
		double u = 1.;
		double q;
		for(IProduct product: quantities.keySet())
		{
			q = quantities.get(product).doubleValue();
			if(product.getType().equals(ProductType.LABOUR))
			    u *= Math.pow(q,alpha);
			else if(product.getType().equals(ProductType.CAPITAL))
			    u *= Math.pow(q,beta);
		}
		return u;
	}

	@Override
	public String functionToString() 
	{
		// Prints the combined multiplier, e.g. "Q(x) = 1.0 K^0.0 L^0.5"; the product must already
		// be set.
		double A = cycleMultiplier * techMultiplier * skillMultiplier;
		
		return "Q(" + product.getName() + ") = " + A + " K^" + beta + " L^" + alpha;
	}
}
