/*
 * Lists folders, file names or File objects, each call narrowed by a set of filter strings; only
 * the file-name listing declares IOException.
 */
package jkr.datalink.iAction.file.browse;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import jkr.datalink.iAction.file.IFileAction;

public interface IBrowseFiles extends IFileAction{
	public List<String> browseFolders(Set<String> filter);
	public List<String> browseFiles(Set<String> filter) throws IOException;
	public List<File> browseAllFiles(Set<String> filter);

}
