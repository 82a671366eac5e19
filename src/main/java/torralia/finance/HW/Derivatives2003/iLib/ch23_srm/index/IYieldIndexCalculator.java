/*
 * Declares a calculator that takes actual yield data as nested lists of doubles, estimates yield
 * values from it, and exposes the estimated data, integer-keyed sets of missing and non-missing
 * entries, and drift samples with their sizes and medians.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch23_srm.index;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IYieldIndexCalculator {

	public void setYieldActualData(List<List<Double>> yieldActualData);
	
	public void estimateYieldIndex();

	public List<List<Double>> getYieldActualData();

	public List<List<Double>> getYieldEstimatedData();

	public Map<Integer, Set<Integer>> getMissingYieldData();

	public Map<Integer, Set<Integer>> getNonmissingYieldData();

	public List<List<Double>> getDriftSampleData();
	
	public List<Integer> getDriftSampleDataSize();
	
	public List<Double> getDriftMedian();
	
}
