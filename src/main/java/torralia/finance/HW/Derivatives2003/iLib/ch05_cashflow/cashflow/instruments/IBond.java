/*
 * Bond cash flow set up from principal, accrued interest, an interest calculator, a compounding
 * flag and any number of cash transforms, exposing outstanding principal, accrued interest,
 * interest payable per period and full per-period CashType breakdowns.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlow;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashTransform;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.interest.IInterestCalculator;

public interface IBond extends ICashFlow {
	
	// Setters
	public void setInterestCalculator(IInterestCalculator interestCalculator);
	public void setInterestCompound(boolean interestCompound);
	public void setPrincipal(double principal);
	public void setAccruedInterest(double accruedInterest);
	/**
	 * Each added ICashTransform rewrites a period's CashType amounts for a notional, as its
	 * transform method defines.
	 */
	public void addCashTransform(ICashTransform cashTransform);
	
	// Getters
	public IInterestCalculator getInterestCalculator();
	public boolean isInterestCompound();
	public double getPrincipalOutstanding();
	public double getInterestAccrued();
	public Map<Integer, Double> getInterestPayable();
	
	public Map<Integer, Map<CashType, Double> > getBondCashFlows();
	
}
