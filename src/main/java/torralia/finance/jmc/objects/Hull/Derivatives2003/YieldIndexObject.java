/*
 * Exposes the results of a yield index calculator to the output framework under five string keys.
 * getOutputObject compares the requested key with the keys list in order and forwards to the
 * matching calculator getter. The missing-data entry arrives as a map of index sets and is
 * reshaped into a rectangular 0/1 matrix before it is returned. A key outside the list yields
 * null.
 */
package torralia.finance.jmc.objects.Hull.Derivatives2003;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.index.IYieldIndexCalculator;

import jkr.parser.lib.jmc.formula.objects.OutputObject;

/**
 * The class extracts data from a yield index calculator.
 * 
 *
 */
public class YieldIndexObject extends OutputObject {

	private IYieldIndexCalculator yieldIndexCalculator;
	private List<String> keys = Arrays.asList("estimated_yields", "drift", "drift_sample_data", "drift_sample_size", "missing_data");
	
	public YieldIndexObject (IYieldIndexCalculator yieldIndexCalculator) {
		
		this.yieldIndexCalculator = yieldIndexCalculator;
		
	}
	
	@Override
	protected Object getOutputObject(int level, String key, Object obj) {
		
		if (key.equals(keys.get(0))) return yieldIndexCalculator.getYieldEstimatedData();
		else if (key.equals(keys.get(1))) return yieldIndexCalculator.getDriftMedian();
		else if (key.equals(keys.get(2))) return yieldIndexCalculator.getDriftSampleData();
		else if (key.equals(keys.get(3))) return yieldIndexCalculator.getDriftSampleDataSize();
		else if (key.equals(keys.get(4))) {
			Map<Integer, Set<Integer>> my = yieldIndexCalculator.getMissingYieldData();
			return convertMapToList(my);
		}
		
		return null;
	}
	
	/**
	 * Builds one row per map entry, in keySet iteration order, with 1.0 at each index in the
	 * entry's set and 0.0 elsewhere. The map keys themselves are dropped. Example: {5:{2},
	 * 7:{0,3}} gives [[0,0,1,0],[1,0,0,1]].
	 */
	private List<List<Double>> convertMapToList(Map<Integer, Set<Integer>> my) {
		
		List<List<Double>> _my = new ArrayList<>(); 
		int n = 0;
		for (int t : my.keySet()) { 
			Set<Integer> myi = my.get(t);
			List<Double> _myi = new ArrayList<>();
			for (int i : myi) {
				// Grows the row with zeros up to index i so that set(i) stays in range.
				if (i >= _myi.size()) {
					for (int j = _myi.size() ; j <= i; j ++) _myi.add(0.0);
				}
				_myi.set(i, 1.0);
			}
			
			_my.add(_myi);
			n = Math.max(n, _myi.size());
		}
		// Pads every row to the longest width n so that all rows have equal length. An empty set
		// becomes a row of n zeros, and an empty map gives an empty list.
		for (List<Double> _myi : _my) {
			for (int j = _myi.size() ; j < n; j ++) _myi.add(0.0);
		}
		
		return _my;
	}

}
