/*
 * Simulates a savings account period by period. buildCashFlow starts from the initial deposit,
 * then for each later period gets interest on the running balance from the interest calculator,
 * adds the periodic deposit and subtracts any withdrawal scheduled for that period. The interest
 * calculator, deposits and withdrawals must be set first, and the period keys of the inherited
 * cash flow map decide which periods are computed.
 */
package torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.instruments;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.IAccountSaving;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.interest.IInterestCalculator;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.CashFlow;

public class AccountSaving extends CashFlow implements IAccountSaving
{
	/**
	 * Per-period breakdown keyed by period: deposit, withdrawal, interest paid and the balance
	 * left after that period.
	 */
	protected Map<Integer, Map<CashType, Double>> accountCashFlows;
	protected IInterestCalculator interestCalculator;
	protected double depositInitial;
	protected double depositPeriodic;
	/**
	 * Withdrawal amounts keyed by period; a period with no entry records a withdrawal of 0.0.
	 */
	protected Map<Integer, Double> withdrawals;
	
	public AccountSaving()
	{
		withdrawals =  new LinkedHashMap<Integer, Double>();
		this.accountCashFlows = new LinkedHashMap<Integer, Map<CashType, Double>>();
	}

	/**
	 * Set interest calculator
	 * @param interestCalculator
	 */
	@Override
	public void setInterestCalculator(IInterestCalculator interestCalculator)
	{
		this.interestCalculator = interestCalculator;
	}
	
	/**
	 * Set the initial deposit
	 * @param depositInitial
	 */
	@Override
	public void setDepositInitial(double depositInitial)
	{
		this.depositInitial = depositInitial;
	}
	
	/**
	 * Set the periodic deposit
	 * @param depositPeriodic
	 */
	@Override
	public void setDepositPeriodic(double depositPeriodic)
	{
		this.depositPeriodic = depositPeriodic;
	}
	
	/**
	 * Set the withdrawals as a map
	 * @param withdrawals
	 */
	@Override
	public void setWithdrawals(Map<Integer, Double> withdrawals)
	{
		this.withdrawals = withdrawals;
	}
	
	@Override
	public IInterestCalculator getInterestCalculator()
	{
		return interestCalculator;
	}
	
	@Override
	public Map<Integer, Map<CashType, Double>> getAccountCashFlows()
	{
		return accountCashFlows;
	}

	@Override
	public void buildCashFlow()
	{
		// Previous period visited; interest for period t covers the span from _t to t, so keys
		// must be visited in ascending order.
		int _t = 0;
		
		Map<CashType, Double> cashMap = new HashMap<CashType, Double>();
		
    	cashMap.put(CashType.ACCOUNT_DEPOSIT, depositInitial);
    	cashMap.put(CashType.ACCOUNT_WITHDRAWAL, 0.0);
    	cashMap.put(CashType.INTEREST_PAID, 0.0);
    	cashMap.put(CashType.BALANCE_OUTSTANDING, depositInitial);
    	accountCashFlows.put(0, cashMap);
    	
    	// Running balance; each period's interest is computed on the balance left after the
    	// previous period.
    	double M = depositInitial;
		for(Integer t : cashFlow.keySet())
		{
			if(t == 0)
			{
				/* Initial deposit at period 0 */
				cashFlow.put(t, depositInitial);
				
			} else {
				
				cashMap = new HashMap<CashType, Double>();
				
				interestCalculator.setInterestBase(M);
				
				double I = interestCalculator.calculateInterest(_t, t);
				// Net balance change. For example, a balance of 1000 at a fixed 5% over 365 days
				// with ACT_365 earns 50; with a periodic deposit of 100 and a withdrawal of 30, dM
				// is 120 and the balance becomes 1120.
				double dM = depositPeriodic + I;
				
				if(withdrawals.containsKey(t))
				{
					double W = withdrawals.get(t);
					dM -= W;
					
					cashMap.put(CashType.ACCOUNT_WITHDRAWAL, W);
				} else {
					cashMap.put(CashType.ACCOUNT_WITHDRAWAL, 0.0);
				}
				M += dM;
				
				cashMap.put(CashType.ACCOUNT_DEPOSIT, depositPeriodic);

				cashMap.put(CashType.INTEREST_PAID, I);
				/* Balance outstanding */
				cashMap.put(CashType.BALANCE_OUTSTANDING, M);
				
				// The inherited cash flow for a later period is the net balance change, not the
				// deposit alone.
				cashFlow.put(t, dM);
				
				accountCashFlows.put(t, cashMap);
			}
			
			_t = t;
		}
	}
}
