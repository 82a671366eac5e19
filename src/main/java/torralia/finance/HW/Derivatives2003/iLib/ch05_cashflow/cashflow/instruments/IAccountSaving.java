/*
 * Savings account cash flow driven by an initial deposit, a periodic deposit, withdrawals keyed by
 * period and an interest calculator, exposing amounts per period by CashType.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlow;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.interest.IInterestCalculator;

public interface IAccountSaving extends ICashFlow  {

	// Setters
	public void setDepositInitial(double depositInitial);
	public void setDepositPeriodic(double depositPeriodic);
	public void setWithdrawals(Map<Integer, Double> withdrawals);
	public void setInterestCalculator(IInterestCalculator interestCalculator);
	
	// Getters
	public IInterestCalculator getInterestCalculator();
	
	/**
	 * Outer key is the period; the inner map holds that period's amount for each CashType.
	 */
	public Map<Integer, Map<CashType, Double> > getAccountCashFlows();
}
