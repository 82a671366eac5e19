/*
 * Holds a file location as a folder path plus a file name, with a charset and property-change
 * listeners, for subclasses that act on files. Paths given to the setters are resolved through
 * PathResolver, and setFilePath splits a full path into the two fields that getFilePath and
 * getFile join again. newTmpFile picks an unused random name in the same folder and keeps it in
 * tmpFile.
 */
package jkr.datalink.action.file;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.iAction.file.IFileAction;

public abstract class FileAction implements IFileAction{

	protected String folderPath = "";
	protected String fileName = "";
	protected String charsetName = "utf-8";
	
	protected File tmpFile;
	
	/**
	 * To notify properties' changes
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void setFolderPath(String folderPath) {
		// getClass() here gives the runtime subclass, so the path is resolved against that
		// subclass rather than FileAction.
		this.folderPath = PathResolver.getResourcePath(folderPath, FileAction.this.getClass());
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public void setFilePath(String filePath) {
		splitFilePath(PathResolver.getResourcePath(filePath, FileAction.this.getClass()));
	}
	
	public void setCharsetName(String charsetName) {
		this.charsetName = charsetName;
	}
	
	public String getCharsetName() {
		return charsetName;
	}
	
	public String getFileName() {
		return fileName;
	}
	
	public String getFilePath() {
		return folderPath + File.separator + fileName;
	}
	
	public void addProperyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
	
	public String getFolderPath() {
		return folderPath;
	}
	
	/**
	 * Creates the file when it is missing; an IOException is only printed, and the File is still
	 * returned, possibly for a file that does not exist.
	 */
	protected File getFile() {
		
		String filePath = PathResolver.concatPaths(folderPath, fileName);
		File file = new File(filePath);
		
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return file;
		
	}
	
	/**
	 * Splits at the last '/' or '\\', whichever comes later: "a/b\\c.txt" gives folder "a/b" and
	 * name "c.txt"; a path with neither makes substring(0, -1) throw.
	 */
	protected void splitFilePath(String filePath) {
		
		int index1 = filePath.lastIndexOf("/");
		int index2 = filePath.lastIndexOf("\\");
		
		int index = Math.max(index1, index2);
		
		folderPath = filePath.substring(0, index);
		fileName = filePath.substring(index + 1);
		
	}
	
	protected String adjustFilePath(String filePath) {
		setFilePath(filePath);
		return getFilePath();
	}
	
	protected void newTmpFile() throws IOException {
		
		Random rnd = new Random();
		
		boolean fileExists = true;
		
		// Draws new eight-letter names until one is not taken in folderPath, then creates that
		// file.
		while (fileExists) {
			
			String tmpName = "";
			
			for (int i = 0; i < 8; i++) {
				// Each character is an ASCII letter, 'A' to 'Z' or 'a' to 'z'.
				int r = rnd.nextInt(52);
				tmpName = tmpName + (char)(r < 26 ? 'A' + r : 'a' + (r - 26));
			}
			
			tmpFile = new File(folderPath + File.separator + tmpName);
			fileExists = tmpFile.exists();
			
		}
		
		tmpFile.createNewFile();
		
	}
	
}
