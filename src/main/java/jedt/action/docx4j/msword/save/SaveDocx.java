package jedt.action.docx4j.msword.save;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import jkr.datalink.action.file.FileAction;
import jkr.datalink.action.file.save.UnlockFile;
import jkr.datalink.iAction.file.save.IUnlockFile;

import org.docx4j.openpackaging.exceptions.Docx4JException;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;

public class SaveDocx extends FileAction {
	
	private IUnlockFile unlockFile;
	
	public SaveDocx() {
		unlockFile = new UnlockFile();
	}
	
	/**
	 * save file in the target folder; close and open the original file 
	 * @param pkg
	 * @param folderPath (it should have an absolute path)
	 * @param fileName
	 * @param openOnSave
	 * @return
	 */
	public boolean saveFile(
			WordprocessingMLPackage pkg, 
			String folderPath, 
			String fileName,
			boolean openOnSave ) {
		
		// save path data
		this.folderPath = folderPath;
		this.fileName = fileName;
		File file = getFile(); 
		
		// kill the current MS Word
		unlockFile.setFolderPath(folderPath);
		unlockFile.setFileName(fileName);
		// Word holds a lock on any open file, so the file is written only after the running Word
		// process is killed. If that does not succeed, nothing is written and false is returned.
		boolean isUnlocked = unlockFile.killMSWord();
		
		if(isUnlocked) {
			try {
				pkg.save(file);
				
				// open the saved file
				if(openOnSave) {
					
					try {
						// step1: release lock
						unlockFile.releaseFileLock();
						
						// step2: open the file
						Desktop.getDesktop().open(file);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Still true when opening the file failed; the return value reports only the save.
				return true;
			} 
			catch (Docx4JException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
	}
}
