/*
 * Builds Curve objects from tabular input: row i of the values grid belongs to dates[i] and column
 * j to tenors[j]. setCurve fills an insertion-ordered date → tenor → value map, skipping rows
 * whose date equals the default date from DateUtils, and then applies optional params.
 * setCurveConstant overwrites every value of an existing curve with one number, so that curve's
 * dates and tenors must already be set.
 */
package torralia.finance.FSTP.lib.model.irb.data.factory;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.converter.IConverterBasic;
import torralia.finance.FSTP.lib.data.Curve;
import torralia.finance.FSTP.lib.fsa.converter.ConverterBasic;
import torralia.finance.FSTP.lib.model.fx.data.CurveFX;
import torralia.finance.FSTP.lib.model.irb.ConstantsIRB;
import torralia.finance.FSTP.lib.model.swap.data.CurveSwapBasis;

import jkr.core.utils.data.DateUtils;

public class FactoryCurve {

	// Basics
	private IConverterBasic converterBasic;
	
	// INITIALIZE
		
	public FactoryCurve() {
		
		// Used to turn grid cells into doubles, with NaN when a cell cannot be converted.
		converterBasic = new ConverterBasic();
		
	}
	
	// SETTERS
	
	public Curve setCurve(String id, String type, List<Date> dates, List<Double> tenors, Object[][] values,
			Map<String, Object> params) {
		
		// The concrete subclass comes from type, and the CurveFX / CurveSwapBasis checks below
		// depend on it.
		Curve curve = Curve.newInstance(type);
		curve.setId(id);
		Date dateDft = DateUtils.getDateDefault();
		
		// Values
		
		Map<Date, Map<Double, Double>> _values = new LinkedHashMap<>();
		List<Date> _dates = new ArrayList<>();
		// i advances for every date, skipped ones included, so grid rows stay aligned with dates;
		// for dates [d0, default, d2], rows 0 and 2 are read and row 1 is ignored.
		int i = 0;
		
		for (Date date : dates) {
			
			if (!date.equals(dateDft)) {
				
				int j = 0;
				Map<Double, Double> tyields = new LinkedHashMap<>();
				for (Double _tenor : tenors) {
					
					// A bad cell becomes NaN instead of being dropped, so every kept date has the
					// same tenor keys; values needs at least as many rows as dates and columns as
					// tenors.
					tyields.put(_tenor, converterBasic.toDouble(values[i][j], Double.NaN));
					j++;
				}
				_dates.add(date);
				_values.put(date, tyields);
				
			}
			i++;
		}
		
		curve.setDates(_dates);
		curve.setTenors(tenors);
		curve.setValues(_values);
		
		// Other
				
		if (params != null) {
	
			for (String key : params.keySet()) {
				
				Object value = params.get(key);
				
				// Keys are compared trimmed and case-insensitively, and each key matches at most
				// one of these three branches.
				if (key.trim().equalsIgnoreCase(ConstantsIRB.KEY_CRNCY)) { // Currency
					
					curve.setCurrency(value.toString().trim().toUpperCase());
					
				} else if (key.trim().equalsIgnoreCase(ConstantsIRB.KEY_DAY_CNT_DES)) { // Day count
					
					curve.setDayCount(ConstantsIRB.getDayCount(value.toString()));
					
				} else if (key.trim().equalsIgnoreCase(ConstantsIRB.KEY_CPN_FREQ)) { // Frequency
					
					// The frequency value must be a Number, because it is cast directly.
					curve.setFrequency(((Number)value).doubleValue());
					
				} 
				
				// FX or Swap Basis = Currency From or Currency To
				
				if (curve instanceof CurveFX) {
					
					CurveFX curveFX = (CurveFX) curve;
					
					if (key.trim().equalsIgnoreCase(ConstantsIRB.KEY_CRNCY_FROM)) { // Currency From
						
						curveFX.setCurrencyFrom(value.toString().trim().toUpperCase());
						
					} else if (key.trim().equalsIgnoreCase(ConstantsIRB.KEY_CRNCY_TO)) { // Currency To
						
						curveFX.setCurrencyTo(value.toString().trim().toUpperCase());
						
					}
					
				} else if (curve instanceof CurveSwapBasis) {
					
					CurveSwapBasis curveBasis = (CurveSwapBasis) curve;
					
					if (key.trim().equalsIgnoreCase(ConstantsIRB.KEY_CRNCY_FROM)) { // Currency From
						
						curveBasis.setCurrencyFrom(value.toString().trim().toUpperCase());
						
					} else if (key.trim().equalsIgnoreCase(ConstantsIRB.KEY_CRNCY_TO)) { // Currency To
						
						curveBasis.setCurrencyTo(value.toString().trim().toUpperCase());
						
					}
					
				}
				
			}	
			
		}
		
		return curve;
		
	}
	
	/**
	 * Builds a fresh map over the curve's current dates and tenors, each entry holding c, and
	 * replaces the curve's values.
	 */
	public void setCurveConstant(Curve curve, Double c) {
		
		Map<Date, Map<Double, Double>> values = new LinkedHashMap<>();
		
		for (Date date : curve.getDates()) {
			
			Map<Double, Double> _values = new LinkedHashMap<>();
			for (Double tenor : curve.getTenors()) {
				
				_values.put(tenor, c);
				
			}
			values.put(date, _values);
			
		}
		
		curve.setValues(values);
		
	}

}
