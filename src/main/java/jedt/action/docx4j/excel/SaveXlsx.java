/*
 * Saves a SpreadsheetML package to a folder and file name stored on the inherited FileAction
 * fields, then opens the file with the desktop. The save is attempted only if killExcel reports
 * success. After saving, the file lock is released before the file is opened.
 */
package jedt.action.docx4j.excel;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import jkr.datalink.action.file.FileAction;
import jkr.datalink.action.file.save.UnlockFile;
import jkr.datalink.iAction.file.save.IUnlockFile;

import org.docx4j.openpackaging.exceptions.Docx4JException;
import org.docx4j.openpackaging.packages.SpreadsheetMLPackage;

public class SaveXlsx extends FileAction {
	
	private IUnlockFile unlockFile = new UnlockFile();
	
	public boolean saveFile(SpreadsheetMLPackage pkg, String folderPath, String fileName){
		
		this.folderPath = folderPath;
		this.fileName = fileName;
		File file = this.getFile();
		this.unlockFile.setFolderPath(folderPath);
		this.unlockFile.setFileName(fileName);
		boolean isUnlocked = this.unlockFile.killExcel();
		
		// If unlocking fails, nothing is written and false is returned.
		if(isUnlocked){
			try {
				
				pkg.save(file);
				
				try {
					
					this.unlockFile.releaseFileLock();
					
					Desktop.getDesktop().open(file);
					return true;

				} catch (IOException e) {
					e.printStackTrace();
					// Still true, because the package was saved even though unlocking or opening
					// failed.
					return true;
				}
				
			} catch (Docx4JException e) {
				e.printStackTrace();
				return false;
			}
		}
		
		return false;
		
	}

	/**
	 * Events are ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Do nothing
	}
	
}
