package torralia.finance.FSTP.lib.model.fx.calculator;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.calculator.CalculatorInterpolation;
import torralia.finance.FSTP.lib.data.Series;
import torralia.finance.FSTP.lib.discount.CurveDiscounts;
import torralia.finance.FSTP.lib.model.fx.data.CurveFX;
import torralia.finance.FSTP.lib.model.swap.data.CurveSwap;

/**
 * Calculator for implied FX rates from 
 * different swap curves (cpnFrom & cpnTo)
 * with a currency as a counterparty. 
 */
public class CalculatorImpliedFX extends CalculatorInterpolation{

	/**
	 * Returns implied FX rate curve given different swap curves (cpnFrom & cpnTo)
	 * and a cross currency discount curve, interpolated to the given tenors. 
	 */
	public CurveFX impliedFX(
			CurveSwap cpnFrom, CurveSwap cpnTo,
			CurveDiscounts discounts, List<Double> tenors, Series spotPrice) {
		
		// All three curves are first moved onto the same tenor grid, so the tenor keys of the
		// per-date maps line up.
		CurveSwap _cpnFrom = interpolate(cpnFrom, tenors);
		CurveSwap _cpnTo = interpolate(cpnTo, tenors);
		CurveDiscounts _discounts = interpolate(discounts, tenors);
		
		return impliedFX(_cpnFrom,_cpnTo,_discounts,spotPrice);
	}

	/**
	 * Returns implied FX rate curve given different swap curves (cpnFrom & cpnTo)
	 * and a cross currency discount curve. 
	 */
	public CurveFX impliedFX(
			CurveSwap cpnFrom, CurveSwap cpnTo,
			CurveDiscounts discounts, Series spotPrice) {
		
		CurveFX fx = new CurveFX();
		List<Date> dates = new ArrayList<Date>();
		
		// The tenor list from cpnFrom gets tenor 0 prepended in place, because the spot rate is
		// reported at tenor 0.
		List<Double> tenors = cpnFrom.getTenors();
		if(!tenors.contains(0.0)) {tenors.add(0,0.0);} 
		fx.setTenors(tenors);
		fx.setCurrencyFrom(cpnFrom.getCurrency());
		fx.setCurrencyTo(cpnTo.getCurrency());
		
		Map<Date,Map<Double, Double>> fxvalues = new LinkedHashMap<Date,Map<Double, Double>>();
		
		for(Date date:cpnFrom.getDates()) {
			Map<Double, Double> values = 
					impliedFX(cpnFrom,cpnTo,discounts,date,spotPrice);
			// Dates with missing inputs, or where every non-spot tenor is NaN, are dropped from
			// both the dates and the values.
			if(values!=null&&!isNaN(values)) {
				fxvalues.put(date,values);
				dates.add(date);
			}		
		}
	
		fx.setDates(dates);
		fx.setValues(fxvalues);
		
		return fx;
	}
	
	/**
	 * Returns cross-currency implied FX rates by tenor, 
	 * given swap curves (cpnFrom & cpnTo) and a 
	 * cross-currency discount curve, 
	 * at date, a start date of the FX-curve.
	 * Returns null if any input is missing at date.
	 * @param cpnFrom
	 * @param cpnTo
	 * @param discounts
	 * @param date
	 * @param spotPrices
	 * @return
	 */
	public Map<Double, Double> impliedFX(
			CurveSwap cpnFrom, CurveSwap cpnTo,
			CurveDiscounts discounts, Date date, 
			Series spotPrices){
		
		Map<Double, Double> fx = new LinkedHashMap<Double, Double>();
		
		Map<Double, Double> _cpnFrom = cpnFrom.getValues().get(date);
		// coupon rates series of the instrument for the counterparty currency
		Map<Double, Double> _cpnTo = cpnTo.getValues().get(date);
		// discounts
		
		Map<Double, Double> _discounts = discounts.getValues().get(date);
		// spot FX rate of a reference (instrument) currency
		Double spotPrice = spotPrices.getValues().get(date);
		
		
		if(_cpnFrom==null||_cpnTo==null
				||_discounts==null
				||spotPrice==null)
			return null;
		
		// Tenor 0 always holds the spot rate.
		fx.put(0.0, spotPrice);
		
		// _t is the previous tenor, so dt is the accrual fraction of each period. A accumulates
		// the From-minus-To coupon difference discounted through earlier tenors. The loop
		// therefore relies on tenors iterating in ascending order.
		Double _t = 0.0;
		Double A=0.0;
		
		for(Double t:_cpnFrom.keySet()) {
			
			Double ctFrom = _cpnFrom.get(t);
			Double ctTo = _cpnTo.get(t);
			Double Dt = _discounts.get(t);
			Double dt = calculatorDayCount.getDayCount(_t, t);
			
			if(ctFrom!=null&&ctTo!=null&&Dt!=null) {
				// ft is the forward-to-spot ratio. For example, with Dt=0.95, ctTo=5, ctFrom=3,
				// dt=1 and A=0, ft=0.95*1.05/(0.95*1.03)≈1.0194.
				Double ft = Dt*(1.0+ctTo*dt/100.0)/(A+Dt*(1.0+ctFrom*dt/100.0));
				Double At = Dt*(ctFrom-ctTo/ft)*dt/100.0;
				A+=At;
				//fx implied by currency 2
				fx.put(t,spotPrice*ft); 
			}else {
				// A tenor with any input missing gets NaN and leaves A unchanged, but it still
				// advances _t, so the next dt spans from this tenor.
				fx.put(t, Double.NaN);
			}
			
			_t = t;
		}		
		return fx;
	}
	
	/**
	 * Returns true if all rates at non-zero tenors are NaN.
	 */
	private boolean isNaN(Map<Double, Double> fx) {
		for(Double t:fx.keySet()) {
			// The tenor 0 spot is skipped; a single finite non-spot rate keeps the date.
			if(t!=0.0&&!fx.get(t).equals(Double.NaN)) {
				return false;
			}
		}
		return true;
	}
}
