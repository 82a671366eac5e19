/*
 * Builds a CalculatorSwapFX from an FX forward curve and a discount curve, then derives three
 * premium curves per date and tenor: an intercept and a slope from forwards and discount factors,
 * and a proxy annualised forward premium. setSwapFX first gives each premium curve the FX curve's
 * dates, tenors and an empty map per date, then fills them. The factory keeps those curves in its
 * fields, so each call replaces them before handing them to the new calculator.
 */
package torralia.finance.FSTP.lib.model.swap.factory;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.data.Curve;
import torralia.finance.FSTP.lib.discount.CurveDiscounts;
import torralia.finance.FSTP.lib.model.fx.data.CurveFX;
import torralia.finance.FSTP.lib.model.irb.ConstantsIRB;
import torralia.finance.FSTP.lib.model.swap.calculator.CalculatorSwapFX;

public class FactoryCalculatorSwapFX  {

	/**
	 * Scale applied to intercept and proxy values; slope values are stored unscaled.
	 */
	private Double units = ConstantsIRB.units ;
	
	private Curve premiumIntercept ;
	private Curve premiumSlope ;
	private Curve premiumProxy ;

	public CalculatorSwapFX setCalculatorSwapFX(CurveFX curveFX, CurveDiscounts curveDiscounts) {

		CalculatorSwapFX calc = new CalculatorSwapFX(curveFX, curveDiscounts) ;
		
		this.setSwapFX(calc) ;
		
		calc.setPremiumIntercept(premiumIntercept);
		calc.setPremiumSlope(premiumSlope);
		calc.setPremiumProxy(premiumProxy);
		
		return calc ;
	}
	
	private void setSwapFX(CalculatorSwapFX calc) {

		CurveFX curveFX = calc.getCurveFX() ;
		
		String id = curveFX.getId() ;
		premiumIntercept  = new Curve(id + ": Intercept") ;
		premiumSlope  = new Curve(id + ": Slope") ;
		premiumProxy  = new Curve(id + ": Proxy") ;

		this.setCurve(premiumIntercept, curveFX) ;
		this.setCurve(premiumSlope, curveFX) ;
		this.setCurve(premiumProxy, curveFX) ;
		
		// Must follow the setCurve calls: the fill steps write into the per-date maps created
		// there and would get null otherwise.
		this.setPremiumCurve(calc, false) ;
		this.setPremiumCurve(calc, true) ;
	}
	
	private void setCurve(Curve curve, Curve curveFX) {
		
		curve.setDates(curveFX.getDates());
		curve.setTenors(curveFX.getTenors());
		Map<Date, Map<Double, Double>> values = curve.getValues() ;
		
		for (Date date : curveFX.getDates())
			values.put(date, new LinkedHashMap<>()) ;
	}

	private void setPremiumCurve(CalculatorSwapFX calc, boolean isProxy) {
		
		CurveFX curveFX = calc.getCurveFX() ;		
		CurveDiscounts curveDiscounts = calc.getCurveDiscounts() ;

		List<Double> tenors = curveFX.getTenors() ;

		for (Date date : curveFX.getDates()) {
			
			Map<Double, Double> fwds = curveFX.getValues().get(date) ;
			
			// Dates missing from the discount curve are skipped and keep empty maps, even for the
			// proxy, which uses no discounts.
			if (curveDiscounts.getDates().contains(date)) {

				if (isProxy)
					this.setPremiumProxy(fwds, date, tenors) ;
				else 
					this.setPremiumParams(calc, fwds, curveDiscounts, date, tenors) ;
			}
		}
	}

	private void setPremiumParams(CalculatorSwapFX calc, Map<Double, Double> F, Curve discounts, Date date,
			List<Double> tenors) {
		
		int i = 0 ;
		Double S = 1.0d ;
		Double cumDt = 0.0d ;
		Double cumXt = 0.0d ;
		
		Map<Double, Double> valuesA = this.premiumIntercept.getValues().get(date) ;
		Map<Double, Double> valuesB = this.premiumSlope.getValues().get(date) ;
		
		Double _t = 0.0d ;
		
		for (Double t : tenors) {

			Double dt = t - _t ;
			Double Ft = F.get(t) ;
			
			// The first tenor's forward becomes the base S and gets no entry of its own; tenors
			// are read in list order, with dt measured from the previous tenor.
			if (i==0)
				S = Ft ;
			else {
				Double At = null ;
				Double Bt = null ;
				
				// Example with tenors 0.25 then 0.5, S=100, Ft=101: dt=0.25, At=(1.01-1)/0.25=0.04
				// and Bt=1.01.
				if (t<1.0d) {
					At = (Ft/S - 1.0d)/dt ;
					Bt = Ft/S ;
				} else {
					
					// The sums cover only tenors from 1 on; e.g. previous 0.5, t=1, Dt=0.95,
					// S=100, Ft=105 gives Xt≈0.9048, cumXt≈0.4524, cumDt=0.475, At≈0.0999,
					// Bt≈1.05.
					Double Dt = calc.interpolate(discounts, t, date) ;
					Double Xt = Dt * (S/Ft) ;
					
					cumXt += Xt * dt ;
					cumDt += Dt * dt ;
					
					At = (Dt - Xt)/cumXt ;
					Bt = cumDt/cumXt ;
				}
				
				valuesA.put(t, units * At) ;
				valuesB.put(t, Bt) ;
				
				if (i==1) { //Approximate at first mid-point
					valuesA.put(0.0, units * At) ;
					valuesB.put(0.0, Bt) ;
				}
			}
			_t = t ;
			i++ ;			
		}
	}
	
	private void setPremiumProxy(Map<Double, Double> F, Date date, List<Double> tenors) {

		int i = 0 ;
		Double S = 1.0d ;

		Map<Double, Double> values = this.premiumProxy.getValues().get(date) ;

		for (Double t : tenors) {

			Double Ft = F.get(t) ;

			if (i==0)
				S = Ft ;
			else {
				// Annualised growth of the forward over the base: S=100, Ft=110, t=2 gives
				// 1.1^0.5-1≈0.0488 before scaling by units.
				Double ft = Math.pow(Ft/S, 1.0d/t) - 1.0d ;
				values.put(t, units * ft) ;
				
				if (i==1) //Approximate at first mid-point
					values.put(0.0, units * ft)  ;
			}
			
			i++ ;
		}
	}
}
