/*
 * Adds one call that appends a text string to a file, declaring IOException.
 */
package jkr.datalink.iAction.file.edit;

import java.io.IOException;

import jkr.datalink.iAction.file.IFileAction;

public interface IAppendFile extends IFileAction {
	public void appendFileText(String append) throws IOException;
}
