/*
 * Models a worker's labour supply, taking U = dUw·w·L − dUt·L^alpha as its objective. The two
 * weights come from the string parameter map, and alpha comes from the labour product's ALPHA
 * entry. getDecision solves the first-order condition for each labour market and stores the wage
 * bill in cashResidual.
 */
package torralia.finance.IFRS9.geq.lib.agent.objective;

import java.text.NumberFormat;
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

public class WorkerCobbDouglas extends Objective
{
	private double alpha;
	/**
	 * Weights on wage income and on the disutility of labour; both stay 0.0 unless supplied.
	 */
	private double dUw, dUt;

	public WorkerCobbDouglas()
	{
		this.name = FunctionType.COBB_DOUGLAS.getLabel();
		this.agentType = AgentType.WORKER;
		this.functionType = FunctionType.COBB_DOUGLAS;
	}

	@Override
	public void setGeneralParameters(Map<String, String> params)
	{
		if (params.containsKey(ParameterName.DUW.getLabel()))
		{
			this.dUw = Double.parseDouble(params.get(ParameterName.DUW.getLabel()).trim());
		}
		if (params.containsKey(ParameterName.DUT.getLabel()))
		{
			this.dUt = Double.parseDouble(params.get(ParameterName.DUT.getLabel()).trim());

		}
	}

	@Override
	public void setProductParameters(Map<String, Map<IProduct, Double>> params)
	{
		Map<IProduct, Double> alphas = params.get(ParameterName.ALPHA.getLabel());

		for (IProduct product : alphas.keySet())
		{
			double alphaValue = alphas.get(product);
			// Only labour products set alpha; if several appear, the last one iterated wins.
			if (product.getType().equals(ProductType.LABOUR))
			{
				this.alpha = alphaValue;
			}
		}
	}

	@Override
	public String getGeneralParameter(String key)
	{
		ParameterName name = ParameterName.getParameterName(key);

		switch (name)
		{
		case DUW:
			return "" + dUw;
		case DUT:
			return "" + dUt;

		default:
			return null;
		}
	}

	@Override
	public double getValue(IAgent agent, Map<IProduct, Double> quantities)
	{
		// Stays 1.0 when the map holds no labour product.
		double u = 1.0;

		for (IProduct product : quantities.keySet())
		{
			double q = quantities.get(product);

			if (product.getType().equals(ProductType.LABOUR))
			{
				// Only the disutility term is computed here: dUt=0.5, q=4, alpha=2 gives −0.5·16 =
				// −8.
				u = -this.dUt * Math.pow(q, this.alpha);
			}
		}

		return u;
	}

	@Override
	public Map<IMarket, Double> getDecision(IAgent agent, Set<IMarket> markets)
	{
		Map<IMarket, Double> quantities = new HashMap<IMarket, Double>();

		for (IMarket market : markets)
		{
			if (market.getType().equals(MarketType.LABOUR))
			{
				double w = market.getPrice();
				// Setting dUw·w = dUt·alpha·L^(alpha−1) and solving for L; dUw=1, dUt=1, alpha=2,
				// w=4 gives L = (4/2)^1 = 2.
				double L = Math.pow((this.dUw * w) / (this.dUt * this.alpha), 1.0 / (this.alpha - 1.0));
				quantities.put(market, L);
				// With the example above this is 4·2 = 8; with several labour markets only the
				// last one's value is kept.
				this.cashResidual = w * L;
			}
		}

		return quantities;
	}

	@Override
	public String functionToString()
	{
		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(3);

		// Only dUw is limited to three fraction digits; dUt and alpha print in full.
		return "U = " + format.format(this.dUw) + "wL" + " - " + this.dUt + " L" + "^" + this.alpha;
	}
}
