/*
 * Builds a ScreeningDCA from raw table inputs by filling the maps it exposes: a minimum, a maximum
 * and an enabled flag per screen id for the Avg and YoY criteria, plus manual flags. Each criteria
 * group is filled only when all three of its arrays are non-null; otherwise those maps stay as the
 * new object sets them. Non-numeric cells become NaN limits or false flags instead of throwing.
 */
package torralia.finance.FSTP.lib.model.dca.factory;

import java.util.Map;

import torralia.finance.FSTP.iLib.model.dca.calculator.IScreeningDCA;
import torralia.finance.FSTP.iLib.model.dca.factory.IFactoryScreeningDCA;
import torralia.finance.FSTP.lib.model.dca.calculator.ScreeningDCA;

public class FactoryScreeningDCA implements IFactoryScreeningDCA {

	@Override
	public IScreeningDCA setScreeningDCA(Object[] idsAvg, Object[][] valuesAvg, Object[] isEnabledAvg, 
		Object[] idsYoY, Object[][] valuesYoY, Object[] isEnabledYoY, final Map<String, Number> screeningManual) {
		
		final IScreeningDCA screening = new ScreeningDCA();
		
		// Set Avg input criteria
		if(idsAvg != null && valuesAvg != null && isEnabledAvg != null) {
			// Row 0 of the values grid holds the minimums and row 1 the maximums, with column i
			// matching id i. Ids are trimmed, so a later duplicate id overwrites an earlier one.
			final int n = idsAvg.length;
			final Map<String, Double> screenRangeMinAvg = screening.getScreenRangeMinAvg();
			final Map<String, Double> screenRangeMaxAvg = screening.getScreenRangeMaxAvg();
			final Map<String, Boolean> _isEnabledAvg = screening.isEnabledAvg();
			for(int i=0; i<n; i++) {
				final String id = idsAvg[i].toString().trim();
				screenRangeMinAvg.put(id, getDouble(valuesAvg[0][i]));
				screenRangeMaxAvg.put(id, getDouble(valuesAvg[1][i]));
				_isEnabledAvg.put(id, getBoolean(isEnabledAvg[i]));
			}
		}
		// Set YoY input criteria
		if(idsYoY != null && valuesYoY != null && isEnabledYoY != null) {
			final int n = idsYoY.length;
			final Map<String, Double> screenRangeMinYoY = screening.getScreenRangeMinYoY();
			final Map<String, Double> screenRangeMaxYoY = screening.getScreenRangeMaxYoY();
			final Map<String, Boolean> _isEnabledYoY = screening.isEnabledYoY();
			for(int i=0; i<n; i++) {
				final String id = idsYoY[i].toString().trim();
				screenRangeMinYoY.put(id, getDouble(valuesYoY[0][i]));
				screenRangeMaxYoY.put(id, getDouble(valuesYoY[1][i]));
				_isEnabledYoY.put(id, getBoolean(isEnabledYoY[i]));
			}
		}
		if(screeningManual != null) {
			final Map<String, Boolean> _screeningManual = screening.getScreeningManual();
			for(String name : screeningManual.keySet()) {
				final Number screen = screeningManual.get(name);				
				// Stores true when the entry differs from VALUE_MANUAL_ACCEPT. equals on boxed
				// numbers also compares their type, so an entry counts as accepted only if it has
				// the constant's boxed type.
				final Boolean _screen = !screen.equals(IScreeningDCA.VALUE_MANUAL_ACCEPT);
				_screeningManual.put(name, _screen);
			}
			
		}
		return screening;
	}
	
	/**
	 * A null (NullPointerException) or a non-Number (ClassCastException) is caught and becomes
	 * NaN.
	 */
	private Double getDouble(Object x) {
		
		try {
			return ((Number) x).doubleValue();		
		}catch(Exception e) {
			return Double.NaN;
		}
	}
	
	/**
	 * Positive numbers mean enabled; zero, negatives, null or non-numbers give false. For example,
	 * 0.9 truncates to 0 and gives false.
	 */
	private Boolean getBoolean(Object x) {
		
		try {
			return ((Number) x).intValue() > 0 ? true : false;		
		}catch(Exception e) {
			return false;
		}
	}
}
