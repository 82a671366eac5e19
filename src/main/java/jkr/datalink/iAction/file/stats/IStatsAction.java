/*
 * Counts the files and the subfolders for a given folder path.
 */
package jkr.datalink.iAction.file.stats;

public interface IStatsAction {
	
	public int getFileCount(String folderPath);
	public int getFolderCount(String folderPath);
	
}
