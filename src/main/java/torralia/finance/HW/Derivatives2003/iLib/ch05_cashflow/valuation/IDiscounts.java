/*
 * Adds discounting to a cash flow, set as one rate or as a rate per period index, and read back as
 * both rates and discount factors.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlow;

/**
 * discount functionality for cashflow periods
 */
public interface IDiscounts extends ICashFlow {

	void setDiscountRate(Double discountRate);
	
	void setDiscountRates(Map<Integer, Double> discountRates);
	
	Map<Integer, Double> getDiscountRates();
	
	Map<Integer, Double> getDiscountFactors();

}
