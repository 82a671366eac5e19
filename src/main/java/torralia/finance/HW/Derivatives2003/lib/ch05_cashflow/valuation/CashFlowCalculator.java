/*
 * Values a cash flow against the discount curve held by the model. It produces discounted flows,
 * NPV, duration with convexity, and IRR. setModel must be called before any calculation, because
 * each one reads model.getDiscounts(). Results go into the inherited results map; NPV, duration
 * and convexity are stored only while isSaved is set.
 */
package torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.valuation;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.ICashFlowModel;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlow;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.ICashFlowCalculator;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.IDiscounts;
import torralia.finance.lib.calculator.CalculatorFinance;

/**
 * CashFlow Calculator
 * 
 */
public class CashFlowCalculator extends CalculatorFinance implements ICashFlowCalculator {
		
	private ICashFlowModel model;
	
	/**
	 * These are the default bisection bracket and tolerance for calcIRR. setParameter changes them
	 * through the keys yield-min, yield-max and yield-eps.
	 */
	private double yieldMin = 0.0;
	private double yieldMax = 2.0;
	private double yieldEps = 0.000001;
	
	public CashFlowCalculator() {
		super();		
	}
	
	@Override
	public void setModel(Object model) {
		super.setModel(model);
		// A model that is not an ICashFlowModel throws ClassCastException here, after the
		// superclass has already received it.
		this.model = (ICashFlowModel) model;
	}
	
	@Override
	public void setParameter(String key, Object value) {
		
		if (key.equals("yield-min")) {
			this.yieldMin = ((Number)value).doubleValue();
		} else if (key.equals("yield-max")) {
			this.yieldMax = ((Number)value).doubleValue();
		} else if (key.equals("yield-eps")) {
			this.yieldEps = ((Number)value).doubleValue();
		} else {
			super.setParameter(key, value);
		}		
	}
		
	
	@Override
	public Object getModel() {
		return model;
	}
	
	
	/**
	 * Calculates discounted CF
	 */
	@Override
	public ICashFlow calcCashFlowDiscounted(ICashFlow cf) {
		
		ICashFlow cfDiscounted = cf.copy(); 
		IDiscounts discounts =  this.model.getDiscounts();
				
		Map<Integer,Double> cFlow = cfDiscounted.getCashFlow();		
		Map<Integer,Double> dFlow = discounts.getDiscountFactors();		
		// Each amount is multiplied by the factor for the same date. Every cash flow date needs a
		// factor, otherwise unboxing null throws.
		for (Integer date : cFlow.keySet()) {
			double C = cFlow.get(date);
			double D = dFlow.get(date);
			cFlow.put(date, C*D);
		}		
		
		results.put("DCF", cfDiscounted);
				
		return cfDiscounted;
	}
	
	

	/**
	 * NPV: NPV = sumSIGMA[Ct*Dt]
	 */
	@Override
	public double calcNPV(ICashFlow cash) {
							
		IDiscounts discounts =  this.model.getDiscounts();
				
		Map<Integer,Double> cf = cash.getCashFlow();
		Map<Integer,Double> D = discounts.getDiscountFactors();
		
		double npv = 0;
		
		for (Integer t : cf.keySet()) {
			double ct = cf.get(t); //amount
			double Dt = D.get(t); // discount factor			
			npv += ct*Dt;
		}
				
		if (isSaved) results.put("NPV", npv);
				
		return npv;	
	}
	
	/**
	 * Duration: D0 = sum SIGMA[(t/365)*Ct*Dt]/NPV; MacCauley duration
	 * 
	 * also, Convexity: C0 = sum SIGMA[(t/365)^2*Ct*Dt]/NPV;
	 */
	@Override
	public double calcDuration(ICashFlow cash) {
							
		IDiscounts discounts =  this.model.getDiscounts();		
		
		Map<Integer,Double> cf = cash.getCashFlow();
		Map<Integer,Double> D = discounts.getDiscountFactors();
		
		double npv = 0, duration = 0, convexity = 0;
		
		for (Integer t : cf.keySet()) {
			// Dates are day offsets. Example: t = 730 gives 2 years.
			double _t = (double)t/365; // actual years			
			double Ct = cf.get(t); //amount
			double Dt = D.get(t); // discount factor
			npv += Ct*Dt;
			duration += _t*Ct*Dt;
			convexity += _t*_t*Ct*Dt;
		}

		// Both sums are divided by NPV, so a zero NPV yields an infinite or NaN result.
		duration /= npv;
		convexity /= npv;
		
		if (isSaved) {
			results.put("duration", duration);
			results.put("convexity", convexity);
		}
				
		return duration;	
	}
	
	
	/**
	 * IRR	
	 * Computes the Effective annual Yield (Internal rate of return)
	 * by bisection on a flat discount rate
	 * 
	 */	
	@Override
	public Double calcIRR(ICashFlow cash, double npv) {
		// This turns saving off so the repeated calcNPV calls below do not overwrite the stored
		// NPV.
		isSaved = false;
		
		IDiscounts discounts =  this.model.getDiscounts();		
		Map<Integer,Double> D = discounts.getDiscountRates();
		
		// The rates are copied because setDiscountRate overwrites every rate on the shared
		// discounts object.
		Map<Integer,Double> _D = new LinkedHashMap<Integer,Double>();
		for (Integer t : D.keySet()) {
			Double Dt = D.get(t);
			_D.put(t, Dt);
		}
						    	
    	// initial values
		boolean isComplete = false;
		double y0 = yieldMin;
		double y1 = yieldMax; 		
		
    	while (!isComplete) {
    		
    		double y = (y0+y1)/2;
    		discounts.setDiscountRate(y);
    		double fnpv = calcNPV(cash);
    		    		    		
    		// For positive flows, NPV falls as the flat rate rises. An NPV above the target
    		// therefore means the rate is too low.
    		if ( fnpv > npv ) {
    			y0 = y;
    		} else {
    			y1 = y;
    		}
    		
    		if ((y1-y0) < yieldEps) {
    			isComplete = true;
    		}    		
    	}
    	
    	// This puts back the original rates and recomputes their factors before returning.
    	discounts.setDiscountRates(_D); // restore
    	
    	double y = (y0+y1)/2;	
    			
		isSaved = true;
		results.put("IRR", y);	
		
		return y;
	}
	
	
	
}
