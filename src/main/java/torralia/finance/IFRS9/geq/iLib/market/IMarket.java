/*
 * Declares a market for one product on one date, placed in a region and given a market type. It
 * holds a price with minimum, maximum and increment, an excess demand delta, demand and supply, an
 * equilibrium flag, and sets of selling and buying agents. Agents can be set as a whole set or
 * added one at a time.
 */
package torralia.finance.IFRS9.geq.iLib.market;

import java.util.Date;
import java.util.Set;

import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.economy.region.IRegion;
import torralia.finance.IFRS9.geq.iLib.objects.IEcoObject;
import torralia.finance.IFRS9.geq.iLib.product.IProduct;

public interface IMarket extends IEcoObject {

    // Set
    void setDate(Date date);

    void setType(MarketType type);

    void setRegion(IRegion region);

    void setProduct(IProduct product);

    void setPrice(double price);

    void setPriceMin(double priceMin);

    void setPriceMax(double priceMax);

    void setPriceIncrement(double priceIncrement);

    void setExcessDemandDelta(double delta);

    void setDemand(double demand);

    void setSupply(double supply);

    void setEquilibrium(boolean equilibrium);

    void setSellers(Set<IAgent> sellers);

    void setBuyers(Set<IAgent> buyers);

    void addSeller(IAgent seller);

    void addBuyer(IAgent buyer);

    // Get
    IMarket clone(Date date);

    Date getDate();

    MarketType getType();

    IRegion getRegion();

    IProduct getProduct();

    double getPrice();

    double getPriceMin();

    double getPriceMax();

    double getPriceIncrement();

    double getExcessDemandDelta();

    double getDemand();

    double getSupply();

    boolean isEquilibrium();

    Set<IAgent> getSellers();

    Set<IAgent> getBuyers();

}
