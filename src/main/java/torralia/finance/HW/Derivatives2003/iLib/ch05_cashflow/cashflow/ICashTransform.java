/*
 * Step that rewrites one period's CashType amounts given a notional, with dates and a priority;
 * being Comparable lets transforms be sorted.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow;

import java.util.Date;
import java.util.Map;

public interface ICashTransform extends Comparable<ICashTransform> {

	// Setters
	
	public void setEffectiveDate(Date effectiveDate);
	public void setMaturityDate(Date maturityDate);
		
	public void setPriority(double priority);
	
	// Getters
	
	public double getPriority();
	
	// Functional
	
	public Map<CashType, Double> transform(Integer period, Map<CashType, Double> cashTimeline, double notional);
}
