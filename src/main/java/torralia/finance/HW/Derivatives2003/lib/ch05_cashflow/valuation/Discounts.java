/*
 * Holds a discount rate per day offset and derives a factor 1/(1+y)^(t/365) for each offset.
 * Factors are rebuilt whenever the rates change. setDiscountRate flattens the existing rate map in
 * place, while setDiscountRates replaces the map.
 */
package torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.valuation;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.IDiscounts;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.CashFlow;

public class Discounts extends CashFlow implements IDiscounts {
	
	private Map<Integer,Double> discountRates;	
	private Map<Integer,Double> discountFactors;
	
	public Discounts(Map<Integer,Double> discountRates) {
		
		this.discountRates = discountRates;
		// The factor map is created once and then cleared and refilled. A map already returned by
		// getDiscountFactors therefore reflects later rate changes.
		discountFactors = new LinkedHashMap<Integer,Double>();
		
		this.setDiscountFactors();
	}

	public Map<Integer,Double> getDiscountRates() {
		return discountRates;
	}
	
	public Map<Integer,Double> getDiscountFactors() {
		return discountFactors;
	}
	
	@Override
	public void setDiscountRate(Double y) {		
		for (Integer date : discountRates.keySet()) {
			// This writes into the map that was passed in, replacing every rate with y.
			discountRates.put(date, y);
		}
		setDiscountFactors();
	}	
	
	@Override
	public void setDiscountRates(Map<Integer,Double> D) {
		discountRates = D;
		setDiscountFactors();
	}	

	/**
	 * D = 1/(1+i)^t, where i is rate, and t (years) is time
	 */
	private void setDiscountFactors() {
		
		discountFactors.clear();
				
		for (Integer t : discountRates.keySet()) {
			double _t = (t+0.0)/365; // actual years
			double y = discountRates.get(t);
			// Example: y = 0.05 at t = 365 gives 1/1.05 ≈ 0.9524.
			double Dt = 1.0/Math.pow((1+y),_t);  
			discountFactors.put(t, Dt);
		}
	}
	
}
