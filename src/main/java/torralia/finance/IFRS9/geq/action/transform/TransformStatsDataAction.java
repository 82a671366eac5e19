/*
 * Collapses an ordered sequence of keyed rows into block averages. averageStatsData walks the
 * input keys in iteration order and sums each column's non-missing values over every nCount
 * consecutive rows. It writes one averaged row per full block and counts, per column, the blocks
 * that had no values. The three result maps are rebuilt on each call and read back through the
 * getters.
 */
package torralia.finance.IFRS9.geq.action.transform;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.IFRS9.geq.iAction.transform.ITransformStatsDataAction;

/**
 * 
 * Averages statistics data over consecutive blocks of keys,
 * skipping missing values and counting blocks with no data
 *
 */
public class TransformStatsDataAction implements ITransformStatsDataAction{
	
	private Map<String, Map<String, Double>> dataValues;
	private Map<String, Map<String, Boolean>> dataMissing;
	private Map<String, Integer> countMissing;
	
	@Override
	public Map<String, Map<String, Double>> getDataValues(){
		return dataValues;
	}
	
	@Override
	public Map<String, Map<String, Boolean>> getDataMissing(){
		return dataMissing;
	}
	
	@Override
	public Map<String, Integer> getCountMissing(){
		return countMissing;
	}
	
	@Override
	public void averageStatsData(Map<String, Map<String, Double>> _dataValues,
			Map<String, Map<String, Boolean>> _dataMissing, int nCount){

		dataValues = new LinkedHashMap<String, Map<String, Double>>();
		dataMissing = new LinkedHashMap<String, Map<String, Boolean>>();
		countMissing = new LinkedHashMap<String, Integer>();
		
		int iLine = 0;
		int iCount = 0;
		String keyStart = "";
		
		String[] names = new String[0];
		Double[] values = new Double[0];
		Integer[] count = new Integer[0];
		
		// Columns are matched by position, so every row's inner map must list its names in the
		// same order as the first row, and every name needs a flag in _dataMissing.
		for (String key : _dataValues.keySet()) {
		
			Map<String, Double> _iValues = _dataValues.get(key);
			Map<String, Boolean> _iMissing = _dataMissing.get(key);

			if (iLine==0) {
				int i = 0;
				int n = _iValues.size();
				names = new String[n];
				values = new Double[n];
				count = new Integer[n];
				for (String name : _iValues.keySet()) {
					names[i] = name;
					countMissing.put(name, 0);
					i++;
				}
			}
			
			if (iCount==0) {
				keyStart = key;
				for (int i=0;i<values.length;i++) {
					values[i] = 0d;
					count[i] = 0;
				}
			}
			
			int i = 0;
			for (String name : _iValues.keySet()) {
				if (!_iMissing.get(name)) {
					values[i] = values[i] + _iValues.get(name);
					count[i] = count[i] + 1;
				}
				i++;
			}
			
			iCount++;
			iLine++;
			
			// With nCount 3 and keys A to E, one row keyed "A-C" is written, and D and E are
			// dropped because a trailing partial block never reaches nCount. An nCount of zero or
			// less emits nothing.
			if (iCount==nCount) {
				
				iCount = 0;
				
				Map<String, Double> iValues = new LinkedHashMap<String, Double>();
				Map<String, Boolean> iMissing = new LinkedHashMap<String, Boolean>();

				for (i=0;i<values.length;i++) {

					String name = names[i];
					double vi = values[i];
					int ni = count[i];

					// For values 2, missing, 4 the column averages 6/2 = 3. A column with no
					// values in the block gets 0 and is flagged missing.
					iValues.put(name, ni==0 ? 0d : vi/ni);
					iMissing.put(name, ni==0);

					if (ni==0) {
						countMissing.put(name, countMissing.get(name)+1);
					}
				}
				
				String iKey = keyStart+"-"+key;
				
				dataValues.put(iKey, iValues);
				dataMissing.put(iKey, iMissing);
				
			}
				
		}
	
		
	}


}
