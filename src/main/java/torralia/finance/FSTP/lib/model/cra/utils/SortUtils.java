/*
 * Reorders yield curves into the rating order of ConstantsCRA.ratingList and returns a new
 * insertion-ordered map.
 */
package torralia.finance.FSTP.lib.model.cra.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.lib.model.cra.ConstantsCRA;
import torralia.finance.FSTP.lib.model.irb.data.CurveYields;

public class SortUtils {

	public static Map<String, CurveYields> sortYieldCurves(Map<String, CurveYields> yieldCurves) {
				
		Map<String, CurveYields> _yieldCurve = new LinkedHashMap<>();
		// Ratings not in ratingList are dropped, and listed ratings with no curve are skipped.
		for (String rating : ConstantsCRA.ratingList) {
			if (yieldCurves.containsKey(rating))
				_yieldCurve.put(rating, yieldCurves.get(rating));
		}
		
		return _yieldCurve;
	}

}
