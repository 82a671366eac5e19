/*
 * Sets out a calculator that derives metrics and ratios from a balance sheet, a profit-and-loss
 * statement and a cash-flow statement over a list of periods, together with a tax rate. Inputs are
 * loaded through the setters and add methods. calculateMetrics and calculateRatios return nothing,
 * so their output can only be seen through getters such as getMetrics and getRatios. clear is
 * provided to reset the calculator.
 */
package torralia.finance.FSTP.iLib.fsa.calculator;

import java.util.Date;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.metrics.IMetric;
import torralia.finance.FSTP.iLib.fsa.account.metrics.MetricName;
import torralia.finance.FSTP.iLib.fsa.account.ratio.IRatio;
import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatement;

public interface ICalculatorMetrics {

	// 1. initiator
	public void setPeriods(List<String> periods);
	public void setBalanceSheet(IFinancialStatement balanceSheet);
	public void setProfitLoss(IFinancialStatement profitLoss);
	public void setCashFlows(IFinancialStatement cashFlows);
	public void addAccount(IAccount account);
	public void addMetric(IMetric metric);
	public void addRatio(IRatio ratio);
	public void setTaxRate(Double tax);
		
	// 2. clean
	public void clear();
	
	// 3. calculator
	public void calculateMetrics();
	public void calculateRatios();
	/**
	 * Unlike the two void calculators, this method returns the IMetric it builds from the given
	 * values and account names. Two boolean flags, positive and average, shape the result.
	 */
	public IMetric  calculateMetric(boolean positive, MetricName name, List<Double> values, List<AccountName> accounts, boolean average);
	
	// 5. getters
	public Map<String, IMetric> getMetrics();
	public Map<String, IRatio> getRatios();
	public IFinancialStatement getBalanceSheet();
	public IFinancialStatement getProfitAndLoss();
	public IFinancialStatement getCashFlows();
	/**
	 * Dates have no setter here and can only be read, while periods are both set and read.
	 */
	public List<Date> getDates();
	public List<String> getPeriods();	
	public Double getTaxRate();
}
