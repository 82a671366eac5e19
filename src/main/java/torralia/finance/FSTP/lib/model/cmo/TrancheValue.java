/*
 * Stores the valuation results of one tranche: four maps keyed by CMO cash-flow key (losses,
 * amortization, coupon, payout), holding that flow's sum, its discounted sum, and its first and
 * last period above 1.0, plus the principal. setCashFlow and getCashFlow choose the map through
 * the KEY_* value-type constants. copy builds a new instance with maps of its own.
 */
package torralia.finance.FSTP.lib.model.cmo;

import java.util.LinkedHashMap;
import java.util.Map;

/*
 * tranche valuation
 */

public class TrancheValue
{
	//keys
	public static final int KEY_TOTAL = 0;
	/**
	 * These value-type keys only choose a map; the CMO cash-flow keys are the keys inside each
	 * map, so equal numbers in the two ranges mean different things.
	 */
	public static final int KEY_NPV = 1;
	public static final int KEY_START = 2;
	public static final int KEY_END = 3;
	
	//total cash-flow
	private Map<Integer, Double> cashFlowTotal;
	
	//npv
	private Map<Integer, Double> cashFlowNPV;
	
	//starting cash-flow period
	private Map<Integer, Double> cashFlowStart;
	
	//ending cash-flow period
	private Map<Integer, Double> cashFlowEnd;
	
	//principal amount
	private Double principal;
	
	public TrancheValue()
	{
	    cashFlowTotal = new LinkedHashMap<Integer, Double>();
	    cashFlowNPV = new LinkedHashMap<Integer, Double>();
	    cashFlowStart = new LinkedHashMap<Integer, Double>();
	    cashFlowEnd = new LinkedHashMap<Integer, Double>();
	}
	
	//setters
	
	public void setPrincipal(Double principal)
	{
		this.principal = principal;
	}
	
	/**
	 * An unknown value type matches no case, and the value is dropped without error.
	 */
	public void setCashFlow(int valueType, int cashFlowType, Double value)
	{
		switch (valueType)
		{
		case KEY_TOTAL:
			setCashFlowTotal(cashFlowType, value);
			break;
		case KEY_NPV:
			setCashFlowNpv(cashFlowType, value);
			break;
		case KEY_START:
			setCashFlowStart(cashFlowType, value);
			break;
		case KEY_END:
			setCashFlowEnd(cashFlowType, value);
			break;
		}
	}
	
	public void setCashFlowTotal(int key, Double value)
	{
		cashFlowTotal.put(key, value);
	}
	
	public void setCashFlowNpv(int key, Double value)
	{
		cashFlowNPV.put(key, value);
	}
	
	public void setCashFlowStart(int key, Double value)
	{
		cashFlowStart.put(key, value);
	}
	
	public void setCashFlowEnd(int key, Double value)
	{
		cashFlowEnd.put(key, value);
	}
	
	//object copy
	public TrancheValue copy()
	{
		// New maps are filled entry by entry, so a later put on either object does not show in the
		// other; the Double values themselves are immutable.
		TrancheValue value = new TrancheValue();
		value.principal = principal;
		copyCashFlow(cashFlowTotal, value.cashFlowTotal);
		copyCashFlow(cashFlowNPV, value.cashFlowNPV);
		copyCashFlow(cashFlowStart, value.cashFlowStart);
		copyCashFlow(cashFlowEnd, value.cashFlowEnd);
		return value;
	}
	
	//getters
	
	public Double getPrincipal()
	{
		return principal;
	}
	
	/**
	 * An unknown value type returns 0.0, while a known type with a cash-flow key that was never
	 * set returns null from the map.
	 */
	public Double getCashFlow(int valueType, int cashFlowType)
	{
		switch (valueType)
		{
		case KEY_TOTAL:
			return getCashFlowTotal(cashFlowType);
		case KEY_NPV:
			return getCashFlowNpv(cashFlowType);
		case KEY_START:
			return getCashFlowStart(cashFlowType);
		case KEY_END:
			return getCashFlowEnd(cashFlowType);
		default:
			return 0.0;
		}
	}
	
	public Double getCashFlowTotal(int key)
	{
		return cashFlowTotal.get(key);
	}
	
	public Double getCashFlowNpv(int key)
	{
		return cashFlowNPV.get(key);
	}
	
	public Double getCashFlowStart(int key)
	{
		return cashFlowStart.get(key);
	}
	
	public Double getCashFlowEnd(int key)
	{
		return cashFlowEnd.get(key);
	}
	
	//private copy
	private void copyCashFlow(Map<Integer, Double> cfFrom, Map<Integer, Double> cfTo)
	{
		for (Integer key : cfFrom.keySet())
			cfTo.put(key, cfFrom.get(key));
	}
}
