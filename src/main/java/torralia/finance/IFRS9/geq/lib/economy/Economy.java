/*
 * Holds one model economy: its dates, products, objectives, regions, input/output matrix and
 * auction, plus separate copies of markets and agents for each date. setDateList must run before
 * setAgentList and setMarketList, because both clone every supplied agent or market once per
 * stored date. Later lookups by date work on those per-date copies. Queries filter or search the
 * stored collections linearly by type, region or id and return null when an id is not found.
 * getInfo assembles a text summary from the start date's markets and agents.
 */
package torralia.finance.IFRS9.geq.lib.economy;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import torralia.finance.IFRS9.geq.iLib.agent.AgentType;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.agent.objective.IObjective;
import torralia.finance.IFRS9.geq.iLib.economy.IEconomy;
import torralia.finance.IFRS9.geq.iLib.economy.auction.IAuction;
import torralia.finance.IFRS9.geq.iLib.economy.date.DateFrequency;
import torralia.finance.IFRS9.geq.iLib.economy.region.IRegion;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;
import torralia.finance.IFRS9.geq.iLib.market.MarketType;
import torralia.finance.IFRS9.geq.iLib.product.IProduct;
import torralia.finance.IFRS9.geq.iLib.product.ProductType;
import torralia.finance.IFRS9.geq.lib.objects.EcoObject;

import jkr.core.utils.data.DateUtils;

public class Economy extends EcoObject implements IEconomy
{
	private DateFrequency dateFrequency;
	/**
	 * Order is not relied on: getDateStart and getDateEnd compare dates with before/after.
	 */
	private Set<Date> dateList;
	private Set<IProduct> productList;
	private Set<IObjective> objectiveList;
	private Set<IRegion> regionList;
	/**
	 * Keyed by each date in dateList; every value holds the clones built for that date by
	 * setMarketList.
	 */
	private Map<Date, Set<IMarket>> marketList;
	private Map<Date, Set<IAgent>> agentList;
	/**
	 * Maps each output product to its input products and their coefficients.
	 */
	private Map<IProduct, Map<IProduct, Double>> inputOutputMatrix;
	/**
	 * This class only stores and returns this map; it never reads it.
	 */
	private Map<String, Set<String>> agentToMarketIdMap;
	private IAuction auction;

	@Override
	public void setDateList(Set<Date> dateList)
	{
		this.dateList = dateList;
	}

	@Override
	public void setDateFrequency(DateFrequency dateFrequency)
	{
		this.dateFrequency = dateFrequency;
	}

	@Override
	public void setProductList(Set<IProduct> productList)
	{
		this.productList = productList;
	}

	@Override
	public void setObjectiveList(Set<IObjective> objectiveList)
	{
		this.objectiveList = objectiveList;
	}

	@Override
	public void setAgentList(Set<IAgent> agentList)
	{
		// Replaces any earlier per-date agents. With 3 dates and 2 agents this builds 3 sets of 2
		// clones each.
		this.agentList = new LinkedHashMap<Date, Set<IAgent>>();

		for (Date date : this.dateList)
		{
			Set<IAgent> agents = new LinkedHashSet<IAgent>();

			for (IAgent agent : agentList)
			{
				IAgent _agent = agent.clone(date, true);
				agents.add(_agent);
			}

			this.agentList.put(date, agents);
		}
	}

	@Override
	public void setMarketList(Set<IMarket> marketList)
	{
		this.marketList = new LinkedHashMap<Date, Set<IMarket>>();

		for (Date date : this.dateList)
		{
			Set<IMarket> markets = new LinkedHashSet<IMarket>();

			for (IMarket market : marketList)
			{
				// Each date gets its own clone, and the clone's date is also set explicitly
				// afterwards.
				IMarket _market = market.clone(date);
				_market.setDate(date);
				markets.add(_market);
			}

			this.marketList.put(date, markets);
		}
	}

	@Override
	public void setRegionList(Set<IRegion> regionList)
	{
		this.regionList = regionList;
	}

	@Override
	public void setAgentToMarketIdMap(Map<String, Set<String>> agentToMarketIdMap)
	{
		this.agentToMarketIdMap = agentToMarketIdMap;
	}

	@Override
	public void setInputOutputMatrix(Map<IProduct, Map<IProduct, Double>> inputOutputMatrix)
	{
		this.inputOutputMatrix = inputOutputMatrix;
	}

	@Override
	public void setAuction(IAuction auction)
	{
		this.auction = auction;
		// Gives the auction a back-reference to this economy, so a null auction fails here.
		this.auction.setEconomy(this);
	}

	@Override
	public DateFrequency getDateFrequency()
	{
		return this.dateFrequency;
	}

	@Override
	public Set<Date> getDateList()
	{
		return this.dateList;
	}

	@Override
	public Set<IProduct> getProductList()
	{
		return this.productList;
	}

	@Override
	public Set<IProduct> getProductList(ProductType type)
	{
		// Builds a new set, so callers can change the result without touching productList; order
		// follows productList.
		Set<IProduct> productSubList = new LinkedHashSet<IProduct>();

		for (IProduct product : this.productList)
		{
			if (product.getType().equals(type))
			{
				productSubList.add(product);
			}
		}

		return productSubList;
	}

	@Override
	public IProduct getProduct(String id)
	{
		// Linear search by id: the first match wins, and null means no product has that id.
		for (IProduct product : this.productList)
		{
			if (product.getId().equals(id))
				return product;
		}

		return null;
	}

	@Override
	public Set<IObjective> getObjectiveList()
	{
		return this.objectiveList;
	}

	@Override
	public Set<IObjective> getObjectiveList(AgentType type)
	{
		Set<IObjective> objectiveSubList = new LinkedHashSet<IObjective>();

		for (IObjective objective : this.objectiveList)
		{
			if (objective.getAgentType().equals(type))
			{
				objectiveSubList.add(objective);
			}
		}

		return objectiveSubList;
	}

	@Override
	public IObjective getObjective(String id)
	{
		for (IObjective objective : this.objectiveList)
		{
			if (objective.getId().equals(id))
				return objective;
		}

		return null;
	}

	@Override
	public Set<IAgent> getAgentList(Date date)
	{
		// Returns null for a date that setAgentList did not cover.
		return this.agentList.get(date);
	}

	@Override
	public Set<IAgent> getAgentFullList(Date date)
	{
		// Flattens each top-level agent and all its descendants, depth-first and parent before
		// children; the LinkedHashSet keeps first-seen order and drops an agent reached twice.
		Set<IAgent> agents = new LinkedHashSet<IAgent>();

		for (IAgent agent : this.agentList.get(date))
		{
			agents.add(agent);
			addAgentChildren(agent, agents);
		}

		return agents;
	}

	@Override
	public Set<IAgent> getAgentList(Date date, IRegion region, AgentType type)
	{
		String regionId = region.getId();
		Set<IAgent> agentSubList = new LinkedHashSet<IAgent>();

		for (IAgent agent : this.agentList.get(date))
		{
			String agtRegionId = agent.getRegion().getId();
			// Both agent type and region id must match; only top-level agents of that date are
			// checked, not their children.
			if (agent.getType().equals(type) && regionId.equals(agtRegionId))
			{
				agentSubList.add(agent);
			}
		}

		return agentSubList;
	}

	@Override
	public IAgent getAgent(Date date, String id)
	{
		for (IAgent agent : this.agentList.get(date))
		{
			// Each top-level agent resolves the id itself, possibly among its own children; the
			// first non-null answer is returned.
			IAgent _agent = agent.getAgent(id);
			if (_agent != null)
				return _agent;
		}

		return null;
	}

	@Override
	public Map<Date, Set<IMarket>> getMarketList()
	{
		return this.marketList;
	}

	@Override
	public Set<IMarket> getMarketList(Date date)
	{
		return this.marketList.get(date);
	}

	@Override
	public Set<IMarket> getMarketList(Date date, IRegion region, MarketType type)
	{
		String regionId = region.getId();
		Set<IMarket> marketSubList = new LinkedHashSet<IMarket>();

		// Same filter as the agent version: market type and region id must both match.
		for (IMarket market : this.marketList.get(date))
		{
			String mktRegionId = market.getRegion().getId();
			if (market.getType().equals(type) && regionId.equals(mktRegionId))
			{
				marketSubList.add(market);
			}
		}

		return marketSubList;
	}

	@Override
	public IMarket getMarket(Date date, String id)
	{
		for (IMarket market : this.marketList.get(date))
		{
			if (market.getId().equals(id))
				return market;
		}

		return null;
	}

	@Override
	public Set<IRegion> getRegionList()
	{
		return this.regionList;
	}

	@Override
	public IRegion getRegion(String id)
	{
		for (IRegion region : this.regionList)
		{
			if (region.getId().equals(id))
				return region;
		}

		return null;
	}

	@Override
	public Map<String, Set<String>> getAgentToMarketIdMap()
	{
		return this.agentToMarketIdMap;
	}

	@Override
	public Map<IProduct, Map<IProduct, Double>> getInputOutputMatrix()
	{
		return this.inputOutputMatrix;
	}

	@Override
	public IAuction getAuction()
	{
		return this.auction;
	}

	@Override
	public double getPriceIndex(Date date, MarketType type)
	{
		double n = 0.0;
		double p = 0.0;

		// Simple mean of the prices of all markets of the given type on that date: prices 2 and 4
		// give 3. With no such market n stays 0, and 0/0 yields NaN.
		for (IMarket market : this.marketList.get(date))
		{
			if (market.getType().equals(type))
			{
				p += market.getPrice();
				n += 1.0;
			}
		}

		return p / n;
	}

	@Override
	public Date getDateStart()
	{
		Date dateStart = null;

		// Linear scan for the earliest date; an empty dateList returns null.
		int i = 0;
		for (Date date : dateList)
		{
			if (i == 0)
			{
				dateStart = date;
			}
			else
			{
				if (date.before(dateStart))
					dateStart = date;
			}
			i++;
		}

		return dateStart;
	}

	@Override
	public Date getDateEnd()
	{
		Date dateEnd = null;

		// Same scan as getDateStart, but it keeps the latest date.
		int i = 0;
		for (Date date : dateList)
		{
			if (i == 0)
			{
				dateEnd = date;
			}
			else
			{
				if (date.after(dateEnd))
					dateEnd = date;
			}
			i++;
		}

		return dateEnd;
	}

	@Override
	public int getDateCount()
	{
		return this.dateList.size();
	}

	@Override
	public String getInfo()
	{
		String objInfo = super.getInfo();

		StringBuilder sb = new StringBuilder();

		sb.append("Economy: \n");
		sb.append(objInfo);

		int i = 0;
		sb.append("dates: ");
		// Dates print as day, abbreviated month and two-digit year.
		sb.append("date start=" + DateUtils.convertDateToString(getDateStart(), "dd-MMM-yy"));
		sb.append("; date end=" + DateUtils.convertDateToString(getDateEnd(), "dd-MMM-yy"));
		sb.append("; date frequency=" + this.dateFrequency.getLabel());
		sb.append("; date count=" + getDateCount());
		sb.append("\n");

		i = 0;
		sb.append("products: ");
		for (IProduct product : productList)
		{
			sb.append((i == 0 ? "" : "; ") + product.getName());
			i++;
		}
		sb.append("\n");

		i = 0;
		sb.append("regions: ");
		for (IRegion region : regionList)
		{
			sb.append((i == 0 ? "" : "; ") + region.getName());
			i++;
		}
		sb.append("\n");

		i = 0;
		sb.append("markets: ");
		// Markets and agents are listed for the start date only, because each date holds clones of
		// the same supplied lists.
		Date date = getDateStart();
		for (IMarket market : this.marketList.get(date))
		{
			sb.append((i == 0 ? "" : "; ") + market.getName());
			i++;
		}
		sb.append("\n");

		i = 0;
		sb.append("agents: ");
		for (IAgent agent : this.agentList.get(date))
		{
			sb.append((i == 0 ? "" : "; ") + agent.getName());
			i++;
		}
		sb.append("\n");

		sb.append("input/output matrix: \n");
		// Writes one line per output product, listing its inputs as name=coefficient.
		for (IProduct product : this.inputOutputMatrix.keySet())
		{
			Map<IProduct, Double> inputs = this.inputOutputMatrix.get(product);
			sb.append(product.getName() + ": ");
			i = 0;
			for (IProduct input : inputs.keySet())
			{
				sb.append((i == 0 ? "" : ", ") + input.getName() + "=" + inputs.get(input));
				i++;
			}
			sb.append("\n");
		}

		return sb.toString();
	}

	// internal methods

	private void addAgentChildren(IAgent agent, Set<IAgent> agents)
	{
		// Recursion collects grandchildren and deeper levels too, and it stops at agents with no
		// children.
		for (IAgent child : agent.getChildren())
		{
			agents.add(child);
			addAgentChildren(child, agents);
		}
	}
}
