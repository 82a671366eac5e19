/*
 * Zip contract holding source and destination folder paths; it compresses a single file to a zip
 * path, or a folder into a returned File.
 */
package jkr.datalink.iAction.file.archive;

import java.io.File;
import java.io.IOException;

public interface IZipFile {
	public void setSrcFolderPath(String srcFolderPath);
	public void setDestFolderPath(String destFolderPath);
	
	public void compressFile(String filePath, String zipFilePath);
	public File compressFolder(String zipFilePath) throws IOException;
}
