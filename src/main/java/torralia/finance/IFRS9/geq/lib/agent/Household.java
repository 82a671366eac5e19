/*
 * Household agent that sums its children's decisions, then fills in markets none of them covered.
 * An uncovered financial market gets the cash its consumer children have left over, and any other
 * uncovered market gets zero.
 */
package torralia.finance.IFRS9.geq.lib.agent;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import torralia.finance.IFRS9.geq.iLib.agent.AgentType;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.agent.IConsumer;
import torralia.finance.IFRS9.geq.iLib.agent.IHousehold;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;
import torralia.finance.IFRS9.geq.iLib.market.MarketType;

/** Household defines an agent in economical equilibrium simulation model.
 * 
 */
public class Household extends Agent implements IHousehold {
	
	public Household() {
		type = AgentType.HOUSEHOLD;
	}

	@Override
	public IHousehold clone(Date date, boolean cloneChildren) {
		IHousehold household = new Household();
		clone(date, household, cloneChildren);
		return household;
	}
	
	@Override
	public Map<IMarket, Double> getDecision(Set<IMarket> markets) {
		Map<IMarket, Double> quantities = super.getDecision(markets);
		
		double M = 0d; // money supply
		for (IAgent child : children) {
			// Only consumer children add to M, each through its objective's residual cash; for
			// example, residuals of 40 and 60 give 100.
			if (child instanceof IConsumer)
				M += child.getObjective().getCashResidual();
		}
		
		for (IMarket market : markets) {
			if (!quantities.containsKey(market)) {
				// M goes only to financial markets that the children left out; a financial market
				// a child already filled keeps the children's total.
				if (market.getType().equals(MarketType.FINANCIAL))
					quantities.put(market, M);
				else 
					quantities.put(market, 0d);
			}
		}
		
		return quantities;
	}
}
