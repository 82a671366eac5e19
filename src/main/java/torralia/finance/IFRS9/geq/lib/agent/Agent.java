/*
 * Base for agents arranged in a tree of parents and children. The setters and the protected clone
 * helper fill in the shared fields, getRegion and getParentUltimate walk up through the parents,
 * and getDecision and getAgent walk down through the children. A leaf asks its objective for a
 * quantity per market, while an agent with children sums its children's quantities. getInfo needs
 * the economy to be set, and it needs a region on this agent or on one of its ancestors.
 */
package torralia.finance.IFRS9.geq.lib.agent;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatements;
import torralia.finance.FSTP.lib.fsa.account.statement.FinancialStatements;
import torralia.finance.IFRS9.geq.iLib.agent.AgentType;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.agent.IFirm;
import torralia.finance.IFRS9.geq.iLib.agent.objective.IObjective;
import torralia.finance.IFRS9.geq.iLib.economy.region.IRegion;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;
import torralia.finance.IFRS9.geq.iLib.market.MarketType;
import torralia.finance.IFRS9.geq.iLib.product.IProduct;
import torralia.finance.IFRS9.geq.lib.objects.EcoObject;

/** Agent defines an agent in economical equilibrium simulation model.
 * 
 */
public abstract class Agent extends EcoObject implements IAgent {
	protected AgentType type;
	protected IObjective objective;
	protected List<IAgent> children = new LinkedList<>();
	protected IAgent parent;
	protected double pctOwnership;
	protected IFinancialStatements financialData = new FinancialStatements();
	protected IRegion region;
	protected IProduct product;
	
	public Agent() {
		pctOwnership = 1d;
	}

	@Override
	public void setPctOwnership(double pctOwnership) {
		this.pctOwnership = pctOwnership;
	}

	@Override
	public void setFinancialData(IFinancialStatements financialData) {
		this.financialData = financialData;
	}

	@Override
	public void setRegion(IRegion region) {
		// Pushes the region to each current child and on down their subtrees; children added later
		// do not receive it.
		this.region = region;
		for (IAgent child : children)
			child.setRegion(region);
	}

	@Override
	public void setObjective(IObjective objective) {
		this.objective = objective;
	}

	@Override
	public void setParent(IAgent parent) {
		this.parent = parent;
	}
	
	@Override
	public void setChildren(List<IAgent> children) {
		this.children = children;
	}

	@Override
	public void addChild(IAgent child) {
		// A child that is already present, as judged by equals, is not added again.
		if (!children.contains(child))
			children.add(child);
	}
	
	@Override
	public void setProduct(IProduct product) {
		this.product = product;
	}
	
	@Override
	public abstract IAgent clone(Date date, boolean cloneChildren);
	
	@Override
	public Map<IMarket, Double> getDecision(Set<IMarket> markets) {
		// A leaf relies on its objective having been set.
		if (children.size() == 0) {
			return objective.getDecision(this, markets);
		}

		// Markets that no child returns stay absent from the result rather than being set to zero.
		Map<IMarket, Double> quantities = new HashMap<>();
		for (IAgent child : children) {
			Map<IMarket, Double> Qi = child.getDecision(markets);
			for (IMarket market : Qi.keySet()) {
				double qi = Qi.get(market);
				// Children sharing a market key have their quantities added together.
				quantities.merge(market, qi, Double::sum);
			}
		}
		return quantities;
	}
	
	/** Get agent instance.
	 * 
	 * @param type
	 * @return
	 */
	public static IAgent getInstance(AgentType type) {
		IAgent agent;
		// Types other than these four give null, and a null type throws at the switch.
		switch (type) {
		case HOUSEHOLD:
			agent = new Household();
			break;
		case CONSUMER:
			agent = new Consumer();
			break;
		case WORKER:
			agent = new Worker();
			break;
		case FIRM:
			agent = new Firm();
			break;
		default:
			agent = null;
		}
		return agent;
	}

	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public AgentType getType() {
		return type;
	}
	
	@Override
	public double getPctOwnership() {
		return pctOwnership;
	}
	
	@Override
	public IFinancialStatements getFinancialData() {
		return financialData;
	}

	@Override
	public IRegion getRegion() {
		// Falls back up the parent chain and gives null when no ancestor has a region.
		return region == null? parent == null ? null : parent.getRegion() : region;
	}
	
	@Override
	public IObjective getObjective() {
		return objective;
	}

	@Override
	public IAgent getParent() {
		return parent;
	}
	
	@Override
	public IAgent getParentUltimate() {
		return parent == null ? this : parent.getParentUltimate();
	}
	
	@Override
	public List<IAgent> getChildren() {
		return children;
	}
	
	@Override
	public IAgent getAgent(String agentId) {
		// Depth-first search by id: the first match in child order wins, and null means no agent
		// in the subtree has that id.
		if (agentId.equals(id))
			return this;
		for (IAgent child : children) {
			IAgent agent = child.getAgent(agentId);
			if (agent != null)
				return agent;
		}
		return null;
	}
	
	@Override
	public String getInfo() {
		String objInfo = super.getInfo();
		
		StringBuilder sb = new StringBuilder();
		sb.append("Agent: \n");
		sb.append(objInfo);
		// Throws when no region is found anywhere up the chain.
		sb.append("region: " + getRegion().getName() + "\n");
		sb.append("type: " + type.getLabel() + "\n");
		if (objective != null) {
			sb.append("objective: " + objective.getInfo());
		}
		
		sb.append("markets: ");
		// Market ids from the economy's map are joined with "; ". When the agent has no entry in
		// the map, the label ends without a newline.
		Map<String, Set<String>> agentToMarketIdMap = economy.getAgentToMarketIdMap();
		if (agentToMarketIdMap.containsKey(id)) {
			int i = 0;
			for (String marketId : agentToMarketIdMap.get(id)) {
				sb.append((i == 0 ? "" : "; ") + marketId);
				i++;
			}
			sb.append("\n");
		}
		
		if (children.size() > 0) {
			sb.append("children: " + "\n");
			for (IAgent child : children) {
				sb.append(child.getInfo());
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Copies the fields onto a new agent, which shares the same objects as this one. setRegion
	 * runs before setChildren, so it reaches no children, and cloned children keep their parent
	 * set to the original agent rather than the copy.
	 */
	protected void clone(Date date, IAgent agent, boolean cloneChildren) {
		agent.setId(this.id);
		agent.setName(this.name);
		agent.setParent(this.parent);
		agent.setPctOwnership(this.pctOwnership);
		agent.setFinancialData(this.financialData);
		agent.setObjective(this.objective);
		agent.setRegion(this.region);
		if (this instanceof IFirm)
			((IFirm) agent).setFirmType(((IFirm) this).getFirmType());
		agent.setProduct(this.product);
		agent.setEconomy(this.economy);
		// When cloneChildren is false, the copy shares this agent's children list, so a child
		// added to one appears in both.
		if (cloneChildren){
			List<IAgent> _children = new LinkedList<>();
			IAgent _child;
			for (IAgent child : children) {
				_child = child.clone(date, cloneChildren);
				_children.add(_child);
			}
			agent.setChildren(_children);
		} else
			agent.setChildren(this.children);
	}
	
	/**
	 * Returns the first market of the given type in the set's iteration order, or null if none
	 * matches.
	 */
	protected IMarket getMarket(Set<IMarket> markets, MarketType type) {
		for (IMarket market : markets) {
			if (market.getType().equals(type))
				return market;
		}
		return null;
	}
}
