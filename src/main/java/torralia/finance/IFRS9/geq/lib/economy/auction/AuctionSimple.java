package torralia.finance.IFRS9.geq.lib.economy.auction;

import java.util.Date;
import java.util.Set;

import torralia.finance.IFRS9.geq.iLib.economy.auction.AuctionParameterName;
import torralia.finance.IFRS9.geq.iLib.market.DecisionType;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;

public class AuctionSimple extends Auction {
	
	public AuctionSimple() {		
	}
	
	@Override
	public void constructEquilibriumEconomy(Date date) {

		Set<IMarket> marketList = economy.getMarketList().get(date);

		/*
		 * Set initial values to running variables
		 */
		
		// Set all market iterations equal to zero
		iterations.clear();
		
		// Demand and supply are recomputed at current prices before any adjustment, because
		// iterationEquilibriumMarket reads them from the market.
		for (IMarket market : marketList) {

			// Set market iteration number equal to zero
			iterations.put(market, 0);
			
			/*
			 * Set initial demand and supply values
			 */
			double QD = getQuantityMarket(market, DecisionType.BUY); 
			double QS = getQuantityMarket(market, DecisionType.SELL);
			
			market.setDemand(QD);
			market.setSupply(QS);
		}

		boolean isRunning = true;

		/* 
		 * Adjust prices for markets' equilibrium;
		 */

		while (isRunning) {

			// Set initial algorithm flag;
			isRunning = false;

			for (IMarket market : marketList) {

				// Get number of current market iteration
				int iteration = iterations.get(market);

				// Get maximum number of allowed market iterations
				double max_iteration = parameters.get(market).get(AuctionParameterName.MAX_NUM_ITER);

				// The comparison uses <=, so a market can be adjusted MAX_NUM_ITER + 1 times, e.g.
				// 11 times with the default of 10.
				boolean isRunningMi = !market.isEquilibrium() 
									  && iteration <= max_iteration;
			
				/*
				 * Continue iterations if any market has not reached the equilibrium. This does not
				 * necessarily mean, that an economy reaches equilibrium if all the markets have 
				 * reached an equilibrium due to relation between markets (commodity chain and 
				 * critical markets). After exiting the loop an economy is still to be checked
				 * for an equilibrium! 
				 */
				isRunning = isRunning || isRunningMi;
				
				// Markets already in equilibrium are skipped, but one market's price change can
				// shift another's quantities, so a market may be left out of equilibrium.
				if (isRunningMi) {

					iterations.put(market, iteration + 1);

					/*
					 * Algorithm to adjust market price to the next iteration state
					 */
					iterationEquilibriumMarket(market);
				}
			}
		} 

	}
	
	private void iterationEquilibriumMarket(IMarket market) {

		double pmin   = market.getPriceMin();
		double pmax   = market.getPriceMax();
		double dprice = market.getPriceIncrement();

		double delta = market.getExcessDemandDelta();

		double P = market.getPrice();

		double ED = market.getDemand() - market.getSupply();

		// Zero excess demand counts as negative, so the price would step down, though within delta
		// no step is taken.
		double EDsign = ED <= 0.0 ? -1.0 : 1.0;

		if (Math.abs(ED) > delta) {

			boolean isAdjusted = true;

			while (isAdjusted) {

				// Price moves toward clearing: up under excess demand, down under excess supply,
				// clamped to [pmin, pmax].
				P += EDsign * dprice;
				P = Math.max(pmin, Math.min(pmax, P));

				market.setPrice(P);

				double QD = getQuantityMarket(market, DecisionType.BUY); 
				double QS = getQuantityMarket(market, DecisionType.SELL); 

				market.setDemand(QD);
				market.setSupply(QS);

				// Break the loop if price changes are not effective 
				// or reach the limit according to the calculated quantities
				if(ED*(QD - QS) <= 0 || P <= pmin || P >= pmax) {
					isAdjusted = false;
				}

				// The final ED is the one after the last step, so equilibrium is judged at the new
				// price.
				ED = QD - QS;
			}
			
		} 
		
		boolean isEquilibrium = Math.abs(ED) <= delta;
		
		// Halving the increment makes the next pass take finer steps around the sign flip, e.g.
		// 1.0, 0.5, 0.25.
		if(!isEquilibrium) {
			// set reduced price increment to avoid a new oscillation
			market.setPriceIncrement(dprice/2);
		}
		
		market.setEquilibrium(isEquilibrium);

	}

}
