/*
 * Base class for transforms on cash amounts keyed by cash type. It holds effective and maturity
 * dates and a numeric priority. Subclasses supply transform(time, cash, factor). compareTo orders
 * instances by ascending priority, so a sorted collection of transforms runs lowest priority
 * first. copy gives subclasses a fresh map, so they can change the result without touching the
 * input.
 */
package torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashTransform;

public abstract class CashTransform implements ICashTransform {

	protected Date effectiveDate;
	
	protected Date maturityDate;

	protected double priority;
	
	@Override
	public abstract Map<CashType, Double> transform(Integer time, Map<CashType, Double> cash, double factor);

	@Override
	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	
	@Override
	public void setMaturityDate(Date maturityDate) {
		this.maturityDate = maturityDate;
	}
	
	@Override
	public void setPriority(double priority) {
		this.priority = priority;
	}
	
	@Override
	public double getPriority() {
		return priority;
	}

	@Override
	public int compareTo(ICashTransform cashTransform) {
		double _priority = cashTransform.getPriority();
		// For example, priority 1.0 against 2.0 gives -1. A NaN priority fails both tests and so
		// compares equal to every other priority.
		return (priority < _priority) ? -1 : ((priority > _priority) ? 1 : 0);
	}
	
	/**
	 * Shallow copy into a new HashMap: the keys and values are the same objects, and entry order
	 * is not kept.
	 */
	protected Map<CashType, Double> copy(Map<CashType, Double> cash) {
		Map<CashType, Double> _cash = new HashMap<CashType, Double>();
		for (CashType type: cash.keySet()) {
			Double value = cash.get(type);
			_cash.put(type, value);
		}
		return _cash;
	}
	
}
