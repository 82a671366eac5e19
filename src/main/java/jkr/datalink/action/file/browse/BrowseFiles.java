/*
 * Searches the folder in folderPath for files whose extension is in a given set, or for any file
 * when the set is null. browseFiles lists names in that folder only, browseAllFiles collects File
 * objects from the whole tree, and browseFolders returns the relative subfolders that directly
 * hold a matching file. All three use getFileExtension for the test.
 */
package jkr.datalink.action.file.browse;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jkr.datalink.action.file.FileAction;
import jkr.datalink.iAction.file.browse.IBrowseFiles;

public class BrowseFiles extends FileAction implements IBrowseFiles{

	@Override
	public List<String> browseFolders(Set<String> fileExt) {
		
		// The linked set keeps each folder once, in first-found order; the top folder appears as
		// "" and the others end with '/', such as "a/b/".
		Set<String> folderList = new LinkedHashSet<String>();
		browseFolders(folderPath, "", folderList, fileExt);
		
		return new ArrayList<String>(folderList);
		
	}
	
	@Override
	public List<String> browseFiles(Set<String> fileExt) throws IOException {
		
		List<String> fileList = new ArrayList<String>();
		File folder = new File(folderPath);
		
		// listFiles returns null when the path is not a readable directory.
		if (folder.listFiles() == null) {
			throw new IOException("jkr.datalink.action.file.browse.BrowseFiles: folder " +
					folderPath + " does not exist.");
		}
		
		// Subfolders are tested by name as well, so with a null set they appear among the names.
		for (File file : folder.listFiles()) {
			String ext = getFileExtension(file);
			if (fileExt == null || fileExt.contains(ext)) {
				fileList.add(file.getName());
			}	
		}
		
		return fileList;
		
	}
	
	@Override
	public List<File> browseAllFiles(Set<String> fileExt) {
		
		List<File> fileList = new ArrayList<File>();
		File folder = new File(folderPath);
		
		browseAllfiles(folder, fileList, fileExt);
		
		return fileList;
		
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		
	}
	
	private void browseFolders(String folderPath, String relFolderPath, Set<String> folderList, Set<String> fileExt) {
		
		File folder = new File(folderPath);
		
		if (folder.isDirectory()) {
			for (File file : folder.listFiles()) {
				if (file.isDirectory()) {
					browseFolders(file.getAbsolutePath(), relFolderPath + file.getName() + "/", folderList, fileExt);
				} else {
					String ext = getFileExtension(file);
					if (fileExt == null || fileExt.contains(ext)) {
						folderList.add(relFolderPath);
					}
				}
			}
		}
		
	}
	
	private void browseAllfiles(File folder, List<File> fileList, Set<String> fileExt) {
		
		// Needs a readable directory at each level; otherwise listFiles returns null and the loop
		// throws NullPointerException.
		for (File file : folder.listFiles()) {
			if (file.isDirectory()) {
				browseAllfiles(file, fileList, fileExt);
			} else {
				String ext = getFileExtension(file);
				if (fileExt == null || fileExt.contains(ext)) {
					fileList.add(file);
				}
			}
		}
		
	}
	
	private String getFileExtension(File file) {
		
		String name = file.getName();
		
		String ext;
		
		// Takes the text after the last dot, case as written: "data.tar.gz" gives "gz", and a name
		// with no dot gives the whole name, since index is then -1.
		int index = name.lastIndexOf(".");
		
		ext = name.substring(index + 1);
		
		return ext;
		
	}

}
