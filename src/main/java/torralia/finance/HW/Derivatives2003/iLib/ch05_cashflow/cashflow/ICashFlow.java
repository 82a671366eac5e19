/*
 * Contract for a dated cash flow in which integer periods map to amounts, alongside identifying
 * parties, issue and maturity dates, currency and payment frequency. The amount map can be
 * supplied through setCashFlow and read back whole, as a list of periods or for a single date, and
 * copy returns another ICashFlow. The KEY constants name each of these fields as strings.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow;

import java.util.Date;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.Frequency;

/** 
 * Basic cash flow model.
 * 
 * Produces a map of {period, value} that can be used for NPV type calculations of simple times-series.
 */

public interface ICashFlow {

	// Cash Flow Keys

	public static final String KEY_ID = "id";
	public static final String KEY_BORROWER_ID = "borrower-id";
	public static final String KEY_LENDER_ID = "lender-id";
	public static final String KEY_BORROWER_NAME = "borrower-name";
	public static final String KEY_LENDER_NAME = "lender-name";
	public static final String KEY_CURRENCY = "currency";
	public static final String KEY_ISSUE_DATE = "issue-date";
	public static final String KEY_MATURITY_DATE = "maturity-date";
	public static final String KEY_IS_COMPOUND = "is-compound";
	public static final String KEY_PRINCIPAL = "principal";
	public static final String KEY_ACCRUED_INTEREST = "accrued-interest";
	public static final String KEY_COUPON_TYPE = "coupon-type";
	public static final String KEY_FIXED_RATE = "fixed-rate";
	public static final String KEY_SPREAD = "spread";
	public static final String KEY_BASE_RATE = "base-rate";
	public static final String KEY_DAY_COUNT = "day-count";
	public static final String KEY_FREQUENCY = "frequency";

	// Setters

	public void setId(String id);
	public void setBorrowerId(String borrowerId);
	public void setLenderId(String lenderId);
	
	public void setBorrowerName(String borrowerName);
	public void setLenderName(String lenderName);

	public void setIssueDate(Date issueDate);
	public void setMaturityDate(Date maturityDate);
	public void setCurrency(Currency currency);
	
	/**
	 * Keys are integer periods; a lookup by calendar date goes through getCashFlow(Date) instead.
	 */
	public void setCashFlow(Map<Integer,Double> cashFlow);
	/**
	 * Frequency fixes how many payments fall in a year: 1, 2, 4 or 12, per
	 * Frequency.getPaymentFrequency.
	 */
	public void setFrequency(Frequency frequency);

	/**
	 * Takes no arguments and returns nothing, so it works from state already set on the instance.
	 */
	public void buildCashFlow();
	
	// Getters

	public String getId();
	public String getBorrowerId();
	public String getLenderId();
	
	public String getBorrowerName();
	public String getLenderName();
	
	public Date getEffectiveDate();
	public Date getMaturityDate();
	public Currency getCurrency();
	
	public Frequency getFrequency();
	
	public Map<Integer, Double> getCashFlow();
	
	public List<Integer> getPeriods();
	
	public Double getCashFlow(Date date);
	
	// Utility
	
	public ICashFlow copy();
	
}
