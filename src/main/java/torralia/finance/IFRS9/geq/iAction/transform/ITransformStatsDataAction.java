/*
 * Declares averaging nested value maps together with their missing-value flags, capped by a
 * maximum series count, and getters for the values, flags and missing counts.
 */
package torralia.finance.IFRS9.geq.iAction.transform;

import java.util.Map;

public interface ITransformStatsDataAction {
	
	public Map<String, Map<String, Double>> getDataValues();
	
	public Map<String, Map<String, Boolean>> getDataMissing();

	public Map<String, Integer> getCountMissing();
	
	public void averageStatsData(Map<String, Map<String, Double>> dataValues, Map<String, Map<String, Boolean>> dataMissing,
			int maxSeries);
}
