/*
 * Firm agent that decides in one of two ways, chosen by its firm type. A holding gathers its
 * children's decisions, values their capital-market quantities at market price, and asks for that
 * amount in the financial market. An operating firm passes its fixed assets to the objective as
 * the capital parameter and takes the objective's answer. Any offered market left unfilled then
 * gets zero.
 */
package torralia.finance.IFRS9.geq.lib.agent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import torralia.finance.IFRS9.geq.iLib.agent.AgentType;
import torralia.finance.IFRS9.geq.iLib.agent.FirmType;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.agent.IFirm;
import torralia.finance.IFRS9.geq.iLib.agent.objective.ParameterName;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;
import torralia.finance.IFRS9.geq.iLib.market.MarketType;

/** Firm defines an agent in economical equilibrium simulation model.
 * 
 */
public class Firm extends Agent implements IFirm {
	private FirmType firmType;
	private double fixedAssets;
	private double cash;
	
	public Firm() {
		type = AgentType.FIRM;
	}
	
	@Override
	public void setFirmType(FirmType firmType) {
		this.firmType = firmType;
	}
	
	@Override
	public FirmType getFirmType() {
		return firmType;
	}
	
	@Override
	public Map<IMarket, Double> getDecision(Set<IMarket> markets) {
		Map<IMarket, Double> quantities = new HashMap<>();
		
		// A null firm type throws here, and a type other than these two leaves every market at
		// zero.
		if (firmType.equals(FirmType.HOLDING)) {
			double K = 0d;
			for (IAgent child : children) {
				Map<IMarket, Double>_quantities = child.getDecision(markets);
				for (IMarket market : _quantities.keySet()) {
					double q = _quantities.get(market);
					// As in Agent.getDecision, quantities from several children in the same
					// market are summed here.
					double Q = quantities.containsKey(market) ? quantities.get(market) : 0d;
					quantities.put(market, Q + q);
					if (market.getType().equals(MarketType.CAPITAL)) {
						double p = market.getPrice();
						// Capital is valued at the market price; for example, 10 units at 2.5 add
						// 25 to K.
						K += q * p;
					}
				}
			}

			cash = 0d; // just for example
			IMarket debtMarket = getMarket(markets, MarketType.FINANCIAL);
			// A root holding borrows K minus cash, floored at zero, while a holding with a parent
			// borrows all of K. This replaces any quantity the children gave for that market, and
			// a missing financial market makes the key null.
			quantities.put(debtMarket, parent == null ? Math.max(K - cash, 0d) : K);
		} else if (firmType.equals(FirmType.OPERATING)) {
			fixedAssets = 0d; // just for example
			
			Map<String, String> params = new HashMap<>();
			params.put(ParameterName.CAPITAL.getLabel(), "" + fixedAssets);
			objective.setGeneralParameters(params);
			
			quantities = objective.getDecision(this, markets);
		}
		
		for (IMarket market : markets) {
			if (!quantities.containsKey(market)) {
				quantities.put(market, 0d);
			}
		}
		
		return quantities;
	}
	
	@Override
	public IFirm clone(Date date, boolean cloneChildren) {
		IFirm firm = new Firm();
		clone(date, firm, cloneChildren);
		return firm;
	}

	@Override
	public String getInfo() {
		String objInfo = super.getInfo();
		StringBuilder sb = new StringBuilder();
		sb.append(objInfo);
		sb.append("cash: " + cash + "\n");
		sb.append("fixed assets: " + fixedAssets + "\n");
		return sb.toString();
	}
}
