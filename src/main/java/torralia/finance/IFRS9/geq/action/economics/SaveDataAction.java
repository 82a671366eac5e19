/*
 * Zips the configured base data folder into a timestamped archive inside a "backup" folder next to
 * it. setBaseFolderPath must be called before backupDataFolder.
 */
package torralia.finance.IFRS9.geq.action.economics;

import java.io.File;
import java.io.IOException;

import torralia.finance.IFRS9.geq.iAction.economics.ISaveDataAction;

import jkr.core.utils.data.DateUtils;
import jkr.datalink.action.file.archive.ZipFile;
import jkr.datalink.iAction.file.archive.IZipFile;

public class SaveDataAction implements ISaveDataAction {
	private String baseFolderPath;
	private IZipFile zipFileAction = new ZipFile();
	
	public void setBaseFolderPath(String baseFolderPath) {
		this.baseFolderPath = baseFolderPath;
	}
	
	public void backupDataFolder() {
		File baseFolder = new File(this.baseFolderPath);
		
		// The backup folder is a sibling of the base folder, e.g. base "/x/data" gives "/x/backup"
		// and an archive named "data - (<timestamp>).zip".
		String backupFolderPath = baseFolder.getParent() + "/backup";
		File backupFolder = new File(backupFolderPath);
		String backupFileName = baseFolder.getName() + " - ("
			+ DateUtils.getCurrentTimeStamp() + ").zip";
		
		// mkdir creates only the last folder level, which is enough because the parent is the base
		// folder's own parent.
		if (!backupFolder.exists())
			backupFolder.mkdir();
		
		this.zipFileAction.setSrcFolderPath(this.baseFolderPath);
		this.zipFileAction.setDestFolderPath(backupFolderPath);
		try {
			this.zipFileAction.compressFolder(backupFileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
