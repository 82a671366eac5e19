/*
 * Deletes a single file, or every file below a folder tree, optionally also removing the emptied
 * subfolders while the top folder itself stays in place.
 */
package jkr.datalink.action.file.edit;

import java.io.File;
import java.io.IOException;

import jkr.datalink.iAction.file.edit.IDeleteFile;

public class DeleteFile implements IDeleteFile {

	public DeleteFile() {
		
	}
	
	@Override
	public void deleteFile(String filePath) throws IOException {
		
		File file = new File(filePath);
		file.delete();
	}
	
	@Override
	public void deleteFolder(String folderPath, boolean deleteFolders) throws IOException {
		
		File folder = new File(folderPath);
		
		for (File file: folder.listFiles()) {
			if (file.isDirectory()) {
				// Recursing first empties the subfolder, since File.delete cannot remove a
				// directory that still has entries.
				deleteFolder(file.getAbsolutePath(), deleteFolders);
				if (deleteFolders) file.delete();
			}
			else deleteFile(file.getAbsolutePath());
		}
	}
}
