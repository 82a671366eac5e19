/*
 * Declares the equilibrium auction. It is bound to an economy, takes numeric parameters, and
 * builds the equilibrium for one date. Results are read back per market as price, demand, supply,
 * parameters and iteration count, or as quantities per agent, market or date on a buy or sell
 * side.
 */
package torralia.finance.IFRS9.geq.iLib.economy.auction;

import java.util.Date;
import java.util.Map;

import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.economy.IEconomy;
import torralia.finance.IFRS9.geq.iLib.market.DecisionType;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;

public interface IAuction {

    void setEconomy(IEconomy economy);

    // Set
    void setAuctionParameter(AuctionParameterName name, Double value);

    // Construct equlibrium economy
    void constructEquilibriumEconomy(Date date);

    // Get
    Map<IMarket, Double> getEquilibriumPrice();

    Map<IMarket, Double> getEquilibriumDemand();

    Map<IMarket, Double> getEquilibriumSupply();

    Map<IMarket, Map<AuctionParameterName, Double>> getParameters();

    Map<IMarket, Integer> getIterations();

    // Get - data with specified condition(s)
    double getQuantityAgent(IAgent agent, IMarket market);

    double getQuantityMarket(IMarket market, DecisionType type);

    double getQuantityProduct(Date date, DecisionType type);

}
