/*
 * Copy actions on top of the shared file settings: text and binary copies of a file into a
 * destination folder, optionally under a new name, and folder copies from the current or a given
 * source folder, with an optional progress monitor.
 */
package jkr.datalink.iAction.file.copy;

import java.io.IOException;

import jkr.datalink.iAction.file.IFileAction;

public interface ICopyFile extends IFileAction{
	/**
	 * 현재의 folderPath에서 현재의 file을 destFolder로 복사한다.
	 * - 파일 이름은 변경되지 않는다.
	 * @param destFolderPath
	 * @throws IOException
	 */
	public void copyFileText(String destFolderPath) throws IOException;
	public void copyFileText(String destFolderPath, String destFileName) throws IOException;
	public void copyFileBinary(String destFolderPath) throws IOException;
	public void copyFileBinary(String destFolderPath, String destFileName) throws IOException;

	public void copyFolder(String destFolderPath, boolean useProgressMonitor) throws IOException;
	public void copyFolder(String srcFolderPath, String destFolderPath, boolean useProgressMonitor) throws IOException;
}
