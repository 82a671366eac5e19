/*
 * Declares loading statistics from a file path under a base folder, with getters for key and name
 * lists, nested string-keyed values, missing-value flags and per-key missing counts.
 */
package torralia.finance.IFRS9.geq.iAction.load;

import java.util.List;
import java.util.Map;

public interface ILoadStatsDataAction {
		
	public void setBaseFolderPath(String baseFolderPath);
	
	public List<String> getKeyList();
	
	public List<String> getNameList();
	
	public Map<String, Map<String, Double>> getDataValues();
	
	public Map<String, Map<String, Boolean>> getDataMissing();
	
	public Map<String, Integer> getCountMissing();
	
	public void loadStatsData(String filePathName);
}
