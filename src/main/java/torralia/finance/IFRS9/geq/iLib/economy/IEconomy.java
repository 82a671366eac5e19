/*
 * Declares the economy model as an economy object. Setters load its dates and step frequency,
 * products, objectives, agents, markets, regions, a map from string ids to sets of string ids, a
 * product-by-product input-output matrix and an auction; getters read them back. Agent and market
 * lookups take a date, and some also narrow by region and type. Products can be narrowed by
 * product type and objectives by agent type. getPriceIndex gives one double per date and market
 * type.
 */
package torralia.finance.IFRS9.geq.iLib.economy;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import torralia.finance.IFRS9.geq.iLib.agent.AgentType;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.agent.objective.IObjective;
import torralia.finance.IFRS9.geq.iLib.economy.auction.IAuction;
import torralia.finance.IFRS9.geq.iLib.economy.date.DateFrequency;
import torralia.finance.IFRS9.geq.iLib.economy.region.IRegion;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;
import torralia.finance.IFRS9.geq.iLib.market.MarketType;
import torralia.finance.IFRS9.geq.iLib.objects.IEcoObject;
import torralia.finance.IFRS9.geq.iLib.product.IProduct;
import torralia.finance.IFRS9.geq.iLib.product.ProductType;

public interface IEconomy extends IEcoObject {

    // Set - basic parameters 
    void setDateList(Set<Date> dateList);
    void setDateFrequency(DateFrequency freq);
    void setProductList(Set<IProduct> productList);
    
    void setObjectiveList(Set<IObjective> objectiveList);
    void setAgentList(Set<IAgent> agentList);
    
    void setMarketList(Set<IMarket> marketList);
    void setRegionList(Set<IRegion> regionList);
    void setAgentToMarketIdMap(Map<String, Set<String>> agentToMarketIdMap);

    /**
     * Nested map: the outer key is one product, the inner key another product, and the value is
     * the double stored for that pair.
     */
    void setInputOutputMatrix(Map<IProduct, Map<IProduct, Double>> inputOutputMatrix); 
    
    void setAuction(IAuction auction);
    
    // Get - basic parameters
    Set<Date> getDateList();
    DateFrequency getDateFrequency();
    
    Set<IProduct> getProductList();
    Set<IProduct> getProductList(ProductType type);
    IProduct getProduct(String id);
    
    Set<IObjective> getObjectiveList();
    Set<IObjective> getObjectiveList(AgentType agentType);
    IObjective getObjective(String objectiveId);
    
    Set<IAgent> getAgentList(Date date);
    Set<IAgent> getAgentFullList(Date date);
    Set<IAgent> getAgentList(Date date, IRegion region, AgentType type);
    IAgent getAgent(Date date, String id);
    
    /**
     * Markets come back grouped by date, though setMarketList takes one flat set.
     */
    public Map<Date, Set<IMarket>> getMarketList();
    public Set<IMarket> getMarketList(Date date);
    Set<IMarket> getMarketList(Date date, IRegion region, MarketType type);
    IMarket getMarket(Date date, String marketId);
    
    Set<IRegion> getRegionList();
    IRegion getRegion(String id);
    
    Map<String, Set<String>> getAgentToMarketIdMap();
    
    Map<IProduct, Map<IProduct, Double>> getInputOutputMatrix();
    
    IAuction getAuction();
    
    // Get - additional parameters
    double getPriceIndex(Date date, MarketType type);
    
    // Get - extra - auxiliary
    Date getDateStart();
    Date getDateEnd();
    int getDateCount();
}
