/*
 * Abstract base for auctions that keeps per-market parameters, iteration counts and equilibrium
 * maps, and adds up market quantities. setEconomy must run first: it gives each market a default
 * MAX_NUM_ITER of 10 and maps each ultimate parent agent to the markets of the agents under it.
 * Quantities flow upward: getQuantityProduct sums getQuantityMarket over a date's markets, which
 * sums getQuantityAgent over the distinct ultimate parents of the buyers or sellers. Subclasses
 * supply constructEquilibriumEconomy.
 */
package torralia.finance.IFRS9.geq.lib.economy.auction;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.economy.IEconomy;
import torralia.finance.IFRS9.geq.iLib.economy.auction.AuctionParameterName;
import torralia.finance.IFRS9.geq.iLib.economy.auction.IAuction;
import torralia.finance.IFRS9.geq.iLib.market.DecisionType;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;

public abstract class Auction implements IAuction {

	protected IEconomy economy;
	
	/**
	 * Keyed by market object; setAuctionParameter only updates markets already present here, so it
	 * has no effect before setEconomy.
	 */
	protected Map<IMarket, Map<AuctionParameterName, Double>> parameters = 
												new HashMap<IMarket, Map<AuctionParameterName, Double>>();
	
	protected Map<IMarket, Integer> iterations = new HashMap<IMarket, Integer>();

	/**
	 * The getters return these live maps, so callers read and can change the auction's own state.
	 */
	protected Map<IMarket, Double> equilibriumPrice  = new LinkedHashMap<IMarket, Double>();
	protected Map<IMarket, Double> equilibriumDemand = new LinkedHashMap<IMarket, Double>();
	protected Map<IMarket, Double> equilibriumSupply = new LinkedHashMap<IMarket, Double>();

	/**
	 * Stays null until setEconomy, so quantity lookups need setEconomy to have run.
	 */
	protected Map<IAgent, Set<IMarket>> agentToMarketsMap;
	
	/*
	 * Set economy instance
	 */
	@Override
	public void setEconomy(IEconomy economy) {
		
		this.economy = economy;

		/*
		 * Set default parameters of markets
		 */
		for(Date date: economy.getDateList()) {
			// A market object listed under several dates gets a fresh map each time, dropping
			// values set earlier.
			for(IMarket market: economy.getMarketList().get(date)) {

				Map<AuctionParameterName, Double> mparameters
								= new LinkedHashMap<AuctionParameterName, Double>();

				mparameters.put(AuctionParameterName.MAX_NUM_ITER, 10.0);

				parameters.put(market, mparameters);
			}
		}			
		
		Map<String, Set<String>> agentToMarketIdMap = economy.getAgentToMarketIdMap();

		this.agentToMarketsMap = new HashMap<IAgent, Set<IMarket>>();
		
		for(Date date: economy.getDateList()) {
			
			for(IAgent agent: economy.getAgentFullList(date)) {

				// Markets are grouped under the ultimate parent across all dates, e.g. agents A
				// and B sharing parent P and linked to m1 and m2 give P the set {m1, m2}.
				IAgent parent = agent.getParentUltimate();
				
				String agentId = agent.getId();
				
				Set<IMarket> markets = agentToMarketsMap.containsKey(parent)
									 ? agentToMarketsMap.get(parent) 
									 : new HashSet<IMarket>();
						
				// The set is created and stored only the first time a parent is met; later agents
				// add to the same set.
				if(!agentToMarketsMap.containsKey(parent)) {
					agentToMarketsMap.put(parent, markets);
				}
				
				// Agents with no market-id entry still leave their parent with a set, possibly
				// empty.
				if(agentToMarketIdMap.containsKey(agentId)) {
					
					for(String marketId: agentToMarketIdMap.get(agentId)) {
						
						IMarket market = economy.getMarket(date, marketId);

						markets.add(market);
					}
				}
			}			
		}
		
	}

	@Override
	public void setAuctionParameter(AuctionParameterName name, Double value) {
		
		// Returns silently when there is no market list.
		if(economy.getMarketList() == null)	return;
		
		for(Date date: economy.getDateList()) {
			for(IMarket market: economy.getMarketList().get(date)) {

				if(parameters.containsKey(market)) {
					parameters.get(market).put(name, value);
				}
			}			
		}
	}	

	@Override
	public abstract void constructEquilibriumEconomy(Date date);
	
	@Override
	public Map<IMarket, Double> getEquilibriumPrice() {
		return equilibriumPrice;
	}

	@Override
	public Map<IMarket, Double> getEquilibriumDemand() {
		return equilibriumDemand;
	}

	@Override
	public Map<IMarket, Double> getEquilibriumSupply() {
		return equilibriumSupply;
	}

	@Override
	public Map<IMarket, Map<AuctionParameterName, Double>> getParameters() {
		return parameters;
	}

	@Override
	public Map<IMarket, Integer> getIterations() {
		return iterations;
	}

	@Override
	public double getQuantityAgent(IAgent agent, IMarket market) {
		
		Set<IMarket> markets = agentToMarketsMap.get(agent);
		
		// The parent decides over all of its markets at once, and only the entry for the asked
		// market is used.
		Map<IMarket, Double> demand = agent.getDecision(markets);
		
		if(demand.containsKey(market))	return demand.get(market);
		
		// A market missing from the decision counts as zero quantity.
		return 0.0;
	}
	
	@Override
	public double getQuantityMarket(IMarket market, DecisionType decision) {
		
		double Q = 0.0;

		// Any decision other than BUY reads the sellers.
		Set<IAgent> agents = decision.equals(DecisionType.BUY)
						   ? market.getBuyers() 
						   : market.getSellers();
		
		Set<IAgent> parents = new HashSet<IAgent>();
		
		for(IAgent agent: agents) {
			
			// Quantities are asked of the ultimate parent, and each parent is counted once per
			// market.
			IAgent parent = agent.getParentUltimate();
			
			// A parent already counted makes add return false, so two children of one parent add
			// its quantity once.
			if(!parents.add(parent))	continue;

			double q = getQuantityAgent(parent, market);
			
			Q += q;
		}
		
		return Q;
	}

	@Override
	public double getQuantityProduct(Date date, DecisionType decision) {
		
		double Q = 0.0;
		
		// The date must be a key of the market list.
		for(IMarket market: economy.getMarketList().get(date)) {
			
			double q = getQuantityMarket(market, decision);
			
			Q += q;
		}

		return Q;
	}

}
