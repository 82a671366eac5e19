/*
 * Declares setting a base folder path and backing up a data folder.
 */
package torralia.finance.IFRS9.geq.iAction.economics;

public interface ISaveDataAction {
	
	public void setBaseFolderPath(String baseFolderPath);
	
	public void backupDataFolder();		
}
