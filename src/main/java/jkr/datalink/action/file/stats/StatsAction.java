/*
 * Counts entries below a folder recursively with java.io.File. A missing folder, or one that
 * cannot be listed, counts as 0.
 */
package jkr.datalink.action.file.stats;

import java.io.File;

import jkr.datalink.iAction.file.stats.IStatsAction;

public class StatsAction implements IStatsAction {

	@Override
	public int getFileCount(String srcFolderPath) {

		int n = 0;
		File srcFolder = new File(srcFolderPath);

		if(srcFolder.exists()) {

			File[] files = srcFolder.listFiles();
			if(files == null) return n;

			for(File file : files) {

				if(file.isDirectory()) {
					int ni = getFileCount(file.getAbsolutePath());
					n += ni;
				}

				// Every entry is counted, directories included, so a folder holding a.txt and
				// sub/b.txt gives 3.
				n++;
			}
		} 

		return n;
	}

	@Override
	public int getFolderCount(String srcFolderPath) {
		int n = 0;
		File srcFolder = new File(srcFolderPath);

		if(srcFolder.exists()) {

			File[] files = srcFolder.listFiles();
			if(files == null) return n;

			for(File file : files) {

				if(file.isDirectory()) {
					
					// Only directories are counted, so the same tree gives 1.
					n++;
					int ni = getFolderCount(file.getAbsolutePath());
					n += ni;
				}
			}
		} 

		return n;
	}
}
