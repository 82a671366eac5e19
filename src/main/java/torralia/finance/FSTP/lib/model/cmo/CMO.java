/*
 * Holds the static description of a CMO deal: per-period coupon rates, the period count, the root
 * tranche, every tranche by name, and two sets of the tranches registered as parents in the loss
 * ranking and in the amortization ranking. The calculators read all of this through the getters
 * and start their tree walks at the root, so setRoot must be called before a run. The coupon-rate
 * array must hold at least getPeriodCount() entries, because it is indexed by period.
 */
package torralia.finance.FSTP.lib.model.cmo;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class CMO 
{
	//params
	public final static int KEY_BALANCES = 0;
	public final static int KEY_LOSSES = 1;
	public final static int KEY_AMORTIZATION = 2;
	/**
	 * Tranche.getCashFlow has no case for this key, so it reaches the default branch and returns
	 * the payout array.
	 */
	public final static int KEY_PAYOUT = 4;
	public final static int KEY_COUPON = 5;
	
	//name
	private String name;
	
	//period coupon rate
	private Double[] cpnRate;
	
	//#periods
	private int periodCount;
	
	//root of CMO
	private Tranche root;
	
	//all transhes
	private Map<String, Tranche> tranches;
	
	//Sets of parents for overlap tranches
	private Set<Tranche> lossParents;
	private Set<Tranche> amortizationParents;
	
	//constructor
	public CMO(String name)
	{
		this.name = name;
		tranches = new LinkedHashMap<String, Tranche>();
		lossParents = new LinkedHashSet<Tranche>();
		amortizationParents = new LinkedHashSet<Tranche>();
	}
	
	//setters
	
	//setup cpnRates
	public void setCpnRate(Double[] cpnRate)
	{
		this.cpnRate = cpnRate;
	}
	
	//setup number of periods
	public void setPeriodCount(int periodCount)
	{
		this.periodCount = periodCount;
	}
	
	//setup root
	public void setRoot(Tranche root)
	{
		this.root = root;
		// The root is also put in the name map, so loops over getTranches() in the calculators
		// give it a balance, a coupon and an NPV like any other tranche.
		addTranche(root);
	}
	
	//setup new tranche
	public void addTranche(Tranche tranche)
	{
		// Keyed by name: a second tranche with the same name replaces the first but keeps the
		// first one's place in the insertion order.
		tranches.put(tranche.getName(), tranche);
	}
	
	//setup non-overlap parent
	public void addParent(Tranche parent, boolean isLossRanking)
	{
		if (isLossRanking)
			lossParents.add(parent);
		else
			amortizationParents.add(parent);
	}
	
	//getters
	public String getName()
	{
		return name;
	}
	
	public Tranche getRoot()
	{
		return root;
	}
	
	public Map<String, Tranche> getTranches()
	{
		return tranches;
	}
	
	public boolean isNonoverlapParent(Tranche parent)
	{
		// True only when the tranche is in exactly one of the two parent sets; a tranche in both
		// sets or in neither gives false.
		return (lossParents.contains(parent) && !amortizationParents.contains(parent)) ||
				(!lossParents.contains(parent) && amortizationParents.contains(parent));
	}
	
	public boolean isParent(Tranche parent, boolean isLossRanking)
	{
		return (isLossRanking ? lossParents.contains(parent) : amortizationParents.contains(parent));
	}
	
	public Double[] getCpnRates()
	{
		return cpnRate;
	}
	
	public int getPeriodCount()
	{
		return periodCount;
	}
}
