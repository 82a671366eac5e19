/*
 * Reads a CSV table whose first row holds column names and whose other rows each start with a key,
 * into per-key maps of values and missing flags. It also keeps a per-column count of cells that
 * failed to parse. The results replace earlier ones only when the file exists and are read through
 * the getters.
 */
package torralia.finance.IFRS9.geq.action.load;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import torralia.finance.IFRS9.geq.iAction.load.ILoadStatsDataAction;

public class LoadStatsDataAction implements ILoadStatsDataAction {	
	private String baseFolderPath;
	
	private List<String> keyList;
	private List<String> nameList;
	private Map<String, Map<String, Double>> dataValues;
	private Map<String, Map<String, Boolean>> dataMissing;
	private Map<String, Integer> countMissing;
	
	/**
	 * Indexed by CSV column, so data cells map to names by position; slot 0 stays empty because
	 * column 0 holds keys.
	 */
	private String[] nameArray;
	
	public void setBaseFolderPath(String baseFolderPath) {
		this.baseFolderPath = baseFolderPath;
	}
	
	public List<String> getKeyList() {
		return this.keyList;
	}
	
	public List<String> getNameList() {
		return this.nameList;
	}
	
	public Map<String, Map<String, Double>> getDataValues() {
		return this.dataValues;
	}
	
	public Map<String, Map<String, Boolean>> getDataMissing() {
		return this.dataMissing;
	}
	
	public Map<String, Integer> getCountMissing() {
		return this.countMissing;
	}
	
	public void loadStatsData(String fileRelPath) {
		// Joined without a separator, so baseFolderPath must end with one or fileRelPath must
		// start with one.
		String csvFilePath = this.baseFolderPath + fileRelPath;
		File csvFile = new File(csvFilePath);
		
		if (csvFile.exists()) {
			try {
				// get data
				this.keyList = new LinkedList<>();
				this.nameList = new LinkedList<>();
				this.dataValues = new LinkedHashMap<>();
				this.dataMissing = new LinkedHashMap<>();
				this.countMissing = new LinkedHashMap<>();
				
				BufferedReader is = new BufferedReader(new FileReader(csvFile));
				
				String sLine = null; int iLine = 0;
				while ((sLine = is.readLine()) != null) {
					String[] aLine = sLine.split(",");
					
					// line #0: key+names
					if (iLine == 0) {
						int n = aLine.length;
						this.nameArray = new String[n];
						// Column 0 of the header is skipped; a repeated name shares one entry,
						// whose missing count restarts at 0.
						for (int i=1; i<aLine.length; i++) {
							String name = aLine[i].trim();
							this.nameList.add(name);
							this.nameArray[i] = name;
							this.countMissing.put(name, 0);
						}
					} else {
						String key = aLine[0].trim();
						// A repeated key appears twice in keyList, while the value maps keep only
						// the later row.
						this.keyList.add(key);
						
						Map<String, Double> iValues = new LinkedHashMap<>();
						Map<String, Boolean> iMissing = new LinkedHashMap<>();
						for (int i=1; i<aLine.length; i++) {
							try {
								double v = Double.parseDouble(aLine[i].trim());
								iValues.put(this.nameArray[i], v);
								iMissing.put(this.nameArray[i], false);
							} catch (NumberFormatException e) {
								iValues.put(this.nameArray[i], 0.0);
								iMissing.put(this.nameArray[i], true);
								this.countMissing.put(this.nameArray[i], 
									this.countMissing.get(this.nameArray[i]) + 1);
							}
						}
						this.dataValues.put(key, iValues);
						this.dataMissing.put(key, iMissing);
					}
					
					iLine++;
				}
				
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}							
		}
	}
}
