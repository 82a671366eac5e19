/*
 * Deletes a file by path, or a folder, optionally with its subfolders.
 */
package jkr.datalink.iAction.file.edit;

import java.io.IOException;

public interface IDeleteFile {
	public void deleteFile(String filePath) throws IOException;
	public void deleteFolder(String folderPath, boolean includingSubFolders) throws IOException;
}
