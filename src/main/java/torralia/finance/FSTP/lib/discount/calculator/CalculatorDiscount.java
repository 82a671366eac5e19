/*
 * Builds a discount-factor curve from a rate curve by bootstrapping, one date at a time. For each
 * date of the rate curve it walks a tenor grid spaced 1/frequency apart up to a horizon T. It
 * interpolates the rate at each tenor through the inherited interpolation and derives each factor
 * from that rate and the sum of the earlier factors. The result copies the rate curve's dates,
 * frequency, day count and currency.
 */
package torralia.finance.FSTP.lib.discount.calculator;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.calculator.CalculatorInterpolation;
import torralia.finance.FSTP.lib.data.Curve;
import torralia.finance.FSTP.lib.discount.CurveDiscounts;
import torralia.finance.FSTP.lib.model.irb.ConstantsIRB;

public class CalculatorDiscount extends CalculatorInterpolation {
	
	/**
	 * Every rate is divided by freq * units, so this value fixes the scale in which rates are
	 * read.
	 */
	private Double units = ConstantsIRB.units;
	
	public CurveDiscounts discounts(String id, Curve rateCurve) {
		List<Double> tenors = rateCurve.getTenors();
		// The horizon defaults to the rate curve's last tenor; an empty tenor list throws
		// IndexOutOfBoundsException.
		Double T = tenors.get(tenors.size() - 1);
		return discounts(id, rateCurve, T);
	}

	public CurveDiscounts discounts(String id, Curve rateCurve, Double T) {
		
		CurveDiscounts discounts = new CurveDiscounts();
		discounts.setId(id);

		List<Date> dates = rateCurve.getDates();
		discounts.setDates(dates);
		Double freq = rateCurve.getFrequency();
		discounts.setFrequency(freq);
		discounts.setDayCount(rateCurve.getDayCount());
		discounts.setCurrency(rateCurve.getCurrency());
		
		List<Double> tenors = new ArrayList<Double>();
		// Example: freq 2, T 1.5 gives t = 0..3 and tenors 0, 0.5, 1.0, 1.5; with T 1.2 the loop
		// stops at t = 2, so the last tenor is 1.0.
		for (int t = 0; t <= freq * T; t++)
			tenors.add(t / freq);
		discounts.setTenors(tenors);
		
		Map<Date, Map<Double, Double>> values = new LinkedHashMap<Date, Map<Double, Double>>();
		
		for (Date date : dates) {
			Map<Double, Double> _values = new LinkedHashMap<Double, Double>();
			// The factor at tenor 0 is fixed at 1 and is kept out of cumD.
			_values.put(0d, 1d);
			
			Double cumD = 0d;
			for (int t = 1; t <= freq * T; t++) {
				Double rt = interpolate(rateCurve, t / freq, date);
				// Par-style bootstrap with c = rt / (freq * units): D = (1 - c * sum of earlier D)
				// / (1 + c); with c = 0.05 both steps, D1 = 1/1.05 ≈ 0.9524 and D2 = (1 - 0.05 *
				// 0.9524) / 1.05 ≈ 0.9070.
				Double Dt = (1 - cumD * rt / (freq * units)) / (1 + rt / (freq * units));
				cumD += Dt;
				_values.put(t / freq, Dt);
			}
			values.put(date, _values);
			
		}
		discounts.setValues(values);
		
		return discounts;
	}
	
}
