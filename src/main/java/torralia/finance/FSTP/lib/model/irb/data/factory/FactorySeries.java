/*
 * Pairs dates with values into a Series, stopping at the shorter list and dropping pairs with a
 * null date or value.
 */
package torralia.finance.FSTP.lib.model.irb.data.factory;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.data.Series;

public class FactorySeries {

	// INITIALIZE
		
	public FactorySeries() {}

	// SETTERS
	
	public Series setSeries(String id, List<Date> dates, List<Double> values) {
		
		Iterator<Date> _dates = dates.iterator();
		Iterator<Double> _values = values.iterator();
		
		Map<Date, Double> __values = new LinkedHashMap<>();
		
		while (_dates.hasNext() && _values.hasNext()) {
			
			Date date = _dates.next();
			Double value = _values.next();
			
			if ((date != null) && (value != null)) {
			
				// A repeated date keeps its first position in the map but takes the later value.
				__values.put(date, value);
				
			}
			
		}
		
		return new Series(id, __values);
		
		
	}

}
