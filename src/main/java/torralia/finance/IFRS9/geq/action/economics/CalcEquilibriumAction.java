/*
 * Prepares an economy for one date and asks its auction to find the equilibrium.
 * constructEquilibriumEconomy reads the iteration limit from the parameters item. It gives each
 * agent that has an objective a DUW value taken from the retail price index, and gives consumers a
 * zero wealth. Then it runs the auction for that date. setEconomy and setParametersItem must both
 * be called first, and setEconomy also starts an empty price index cache.
 */
package torralia.finance.IFRS9.geq.action.economics;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import torralia.finance.IFRS9.geq.iAction.economics.ICalcEquilibriumAction;
import torralia.finance.IFRS9.geq.iLib.agent.AgentType;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.agent.objective.IObjective;
import torralia.finance.IFRS9.geq.iLib.agent.objective.ParameterName;
import torralia.finance.IFRS9.geq.iLib.economy.IEconomy;
import torralia.finance.IFRS9.geq.iLib.economy.auction.AuctionParameterName;
import torralia.finance.IFRS9.geq.iLib.economy.auction.IAuction;
import torralia.finance.IFRS9.geq.iLib.market.MarketType;

import jedt.webLib.jedit.org.gjt.sp.util.Log;

import jkr.datalink.iApp.input.IParametersItem;

/**
 * Class <code>CalcEquilibriumAction</code> implements
 * <code>ICalcEquilibriumAction</code> calculating equilibrium using
 * the economy's auction.
 */

public class CalcEquilibriumAction implements ICalcEquilibriumAction {

	private IEconomy economy;
	private IParametersItem parametersItem;
	private Map<Date, Double> priceIndex;

	@Override
	public void setEconomy(IEconomy economy) {
		this.economy = economy;
		priceIndex = new HashMap<Date, Double>();
	}

	@Override
	public void setParametersItem(IParametersItem parametersItem) {
		this.parametersItem = parametersItem;
	}

	@Override
	public void constructEquilibriumEconomy(Date date) {
		IAuction auction = economy.getAuction();
		// The attribute is read as a String and trimmed, so a missing or non-numeric value makes
		// parsing fail before the auction is touched.
		double maxNumIter = Double.parseDouble(((String) parametersItem.getAttribute("component[@id='maxNumIter']")).trim());
		auction.setAuctionParameter(AuctionParameterName.MAX_NUM_ITER, maxNumIter);
		
		// The retail price index for the date scales the DUW parameter below; it is taken from the
		// prices before the date's first auction, so building the date again gives the same DUW.
		if (!priceIndex.containsKey(date)) priceIndex.put(date, economy.getPriceIndex(date, MarketType.RETAIL));
		double cpi=priceIndex.get(date);
		
		for (IAgent agent : economy.getAgentFullList(date)) {
			IObjective objective = agent.getObjective();
			if (objective != null){
				Map<String, String> params = new HashMap<String, String>();
				// DUW is the inverse of the index, so an index of 1.25 gives "0.8".
				params.put(ParameterName.DUW.getLabel(), ""+1.0/cpi);
				if (agent.getType().equals(AgentType.CONSUMER)){
					double cash = 0.0;
					params.put(ParameterName.WEALTH.getLabel(), "" + cash);
				}
				objective.setGeneralParameters(params);
			}
		}
		
		// This runs only after every objective has its parameters, so the auction works with this
		// date's values.
		auction.constructEquilibriumEconomy(date);
		Log.log(3, getClass(), "Equilibrium constructed");
	}
	


}
