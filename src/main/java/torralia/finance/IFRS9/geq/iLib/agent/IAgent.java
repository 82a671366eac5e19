/*
 * Declares an economic agent that extends the general economic object with financial statements, a
 * region, an objective, an ownership percentage and a parent-child hierarchy. A decision maps
 * markets to values, and getParentUltimate and getAgent walk the hierarchy.
 */
package torralia.finance.IFRS9.geq.iLib.agent;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatements;
import torralia.finance.IFRS9.geq.iLib.agent.objective.IObjective;
import torralia.finance.IFRS9.geq.iLib.economy.region.IRegion;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;
import torralia.finance.IFRS9.geq.iLib.objects.IEcoObject;
import torralia.finance.IFRS9.geq.iLib.product.IProduct;

public interface IAgent extends IEcoObject {
	
	public void setPctOwnership(double pctOwnership);
	
	public void setFinancialData(IFinancialStatements financialData);
	
	public void setRegion(IRegion region);
	
	public void setObjective(IObjective objective);
	
	public void setParent(IAgent parent);
	
	public void setChildren(List<IAgent> children);
	
	public void addChild(IAgent child);
	
	public void setProduct(IProduct product);
	
	public IAgent clone(Date date, boolean flagClone);
	
	/**
	 * Takes a set of markets under the parameter name products and returns a map from market to a
	 * number.
	 */
	public Map<IMarket, Double> getDecision(Set<IMarket> products);
	
	public AgentType getType();
	
	public IFinancialStatements getFinancialData();
	
	public IRegion getRegion();
	
	public IObjective getObjective();
	
	public IAgent getParent();
	
	public double getPctOwnership();
	
	public IAgent getParentUltimate();
	
	public List<IAgent> getChildren();
	
	public IAgent getAgent(String agentId);
}
