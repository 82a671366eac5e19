/*
 * Holds one product's market for one date: its type, region, price level with bounds, step and
 * threshold, total demand and supply, an equilibrium flag, and the sets of buyer and seller
 * agents. The setters fill in its values. clone(date) carries this state into a new Market for
 * another date, swaps each agent for the same-id agent the economy gives for that date, and clears
 * the equilibrium flag. getInfo renders type, region, product and agent names as text.
 */
package torralia.finance.IFRS9.geq.lib.market;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.economy.region.IRegion;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;
import torralia.finance.IFRS9.geq.iLib.market.MarketType;
import torralia.finance.IFRS9.geq.iLib.product.IProduct;
import torralia.finance.IFRS9.geq.lib.objects.EcoObject;

public class Market extends EcoObject implements IMarket {

	private Date date;				//date
	private MarketType type;		//market type
	private IRegion region;			//market region
	private IProduct product;		//product traded on the market

	private double price;								//equilibrium price (unit price)
	private double priceMin;							//min price	(unit price)
	private double priceMax;							//max price	(unit price)
	private double priceIncrement;						//price increment
	private double excessDemandDelta;					//excess demand (or supply) threshold value

	private double demand;								//total demand
	private double supply;								//total supply
	private boolean isEquilibrium;						//equilibrium condition
															
	/**
	 * A HashSet keeps an agent once however often it is added, judged by its equals and hashCode,
	 * and its iteration order is not insertion order.
	 */
	private Set<IAgent> sellers = new HashSet<IAgent>();		//sellers
 	private Set<IAgent> buyers  = new HashSet<IAgent>();		//buyers

	/**
	 * A new market starts out of equilibrium until setEquilibrium changes the flag.
	 */
	public Market() {
		isEquilibrium = false;
	}

	@Override
	public void setType(MarketType type) {
		this.type = type;
	}

	@Override
	public void setRegion(IRegion region) {
		this.region = region;
	}

	@Override
	public void setProduct(IProduct product) {
		this.product = product;
	}

	@Override
	public void setDate(Date date) {
		this.date = date;
	}

	@Override
	public void setPrice(double price) {
		this.price = price;
	}

	@Override
	public void setPriceMin(double priceMin) {
		this.priceMin = priceMin;
	}

	@Override
	public void setPriceMax(double priceMax) {
		this.priceMax = priceMax;
	}
	
	@Override
	public void setPriceIncrement(double priceIncrement) {
		this.priceIncrement = priceIncrement;
	}

	@Override
	public void setExcessDemandDelta(double excessDemandDelta) {
		this.excessDemandDelta = excessDemandDelta;
	}

	@Override
	public void setDemand(double demand) {
		this.demand = demand;
	}

	@Override
	public void setSupply(double supply) {
		this.supply = supply;
	}

	@Override
	public void setEquilibrium(boolean isEquilibrium) {
		this.isEquilibrium = isEquilibrium;
	}

	/**
	 * Stores the caller's set itself, so later addSeller calls and outside changes to that set
	 * affect each other.
	 */
	@Override
	public void setSellers(Set<IAgent> sellers) {
		this.sellers = sellers;
	}

	@Override
	public void setBuyers(Set<IAgent> buyers) {
		this.buyers = buyers;
	}
	
	/**
	 * Adds to whichever set is current: the initial empty one, or the one last passed to
	 * setSellers.
	 */
	@Override
	public void addSeller(IAgent agent) {
		sellers.add(agent);
	}

	@Override
	public void addBuyer(IAgent agent) {
		buyers.add(agent);
	}

	/**
	 * Scalars are copied as they are, so the new date starts from the previous price, demand and
	 * supply. Region and product are the same objects, not copies.
	 */
	@Override
	public IMarket clone(
			Date date
			) {
		
		IMarket market = new Market();

		market.setId(this.id);
		market.setName(this.name);
		market.setDate(date);
		market.setType(this.type);
		market.setRegion(this.region);
		market.setProduct(this.product);
		market.setPrice(this.price);
		market.setPriceMin(this.priceMin);
		market.setPriceMax(this.priceMax);
		market.setPriceIncrement(this.priceIncrement);
		market.setExcessDemandDelta(this.excessDemandDelta);
		market.setDemand(this.demand);
		market.setSupply(this.supply);
		// Reset so that the market for the new date must be settled again.
		market.setEquilibrium(false);
		market.setEconomy(this.economy);
		
		// Agents are not shared: each buyer is looked up by id in this market's economy for the
		// new date, so the clone points to that date's agent objects. Economy must be set before
		// clone is called.
		Set<IAgent> _buyers = new HashSet<IAgent>();
		for (IAgent buyer : this.buyers) {
			IAgent _buyer = economy.getAgent(date, buyer.getId());
			_buyers.add(_buyer);
		}
		market.setBuyers(_buyers);

		Set<IAgent> _sellers = new HashSet<IAgent>();
		for (IAgent seller : this.sellers) {
			IAgent _seller = economy.getAgent(date, seller.getId());
			_sellers.add(_seller);
		}
		market.setSellers(_sellers);

		return market;
	}
	
	@Override
	public MarketType getType() {
		return type;
	}

	@Override
	public IRegion getRegion() {
		return region;
	}

	@Override
	public IProduct getProduct() {
		return product;
	}

	@Override
	public Date getDate() {
		return date;
	}
	
	@Override
	public double getPrice() {
		return price;
	}

	@Override
	public double getPriceMin() {
		return priceMin;
	}

	@Override
	public double getPriceMax() {
		return priceMax;
	}

	@Override
	public double getPriceIncrement() {
		return priceIncrement;
	}

	@Override
	public double getExcessDemandDelta() {
		return excessDemandDelta;
	}

	@Override
	public double getDemand() {
		return demand;
	}

	@Override
	public double getSupply() {
		return supply;
	}

	@Override
	public boolean isEquilibrium() {
		return isEquilibrium;
	}

	@Override
	public Set<IAgent> getSellers() {
		return sellers;
	}

	@Override
	public Set<IAgent> getBuyers() {
		return buyers;
	}

	/**
	 * Type, region and product must all be set, since getLabel or getName is called on them
	 * without a null check.
	 */
	@Override
	public String getInfo() {
		
		String objInfo = super.getInfo();
		
		StringBuilder sb = new StringBuilder();
		sb.append("Market: \n");
		
		sb.append(objInfo);
		sb.append("type: " + type.getLabel() + "\n");
		sb.append("region: " + region.getName() + "\n");
		sb.append("product: " + product.getName() + "\n");

		// The counter puts "; " before every name but the first, so sellers A and B give "sellers:
		// A; B". An empty set leaves just "sellers: " and the line break.
		int i = 0;
		sb.append("sellers: ");
		for (IAgent seller : sellers) {
			sb.append((i == 0 ? "" : "; ") + seller.getName());
			i++;
		}
		sb.append("\n");

		i = 0;
		sb.append("buyers: ");
		for (IAgent buyer : buyers) {
			sb.append((i == 0 ? "" : "; ") + buyer.getName());
			i++;
		}
		sb.append("\n");
		
		return sb.toString();
	}
}
