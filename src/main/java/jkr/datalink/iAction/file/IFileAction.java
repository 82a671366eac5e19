/*
 * Base contract for file actions that also receive AWT action events: a folder, file name, full
 * path and charset can each be set and read back, and property-change listeners can be added. The
 * key constants name folder, file and line-range settings.
 */
package jkr.datalink.iAction.file;

import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

/**
 * <p> Overview: 파일 관련 Action의 기본이 되는 interface
 */
public interface IFileAction extends ActionListener{
	public static final String KEY_FOLDER_PATH = "folder-path";
	public static final String KEY_FILE_NAME = "file-name";

	public static final String KEY_LINE_START = "line-start";
	public static final String KEY_LINE_END = "line-end";
	
	public void setFolderPath(String folderPath);
	public void setFileName(String fileName);
	public void setFilePath(String filePath);
	public void setCharsetName(String charsetName);
	public void addProperyChangeListener(PropertyChangeListener pcl);

	public String getFolderPath();
	public String getFileName();
	public String getFilePath();
	public String getCharsetName();
	
}
