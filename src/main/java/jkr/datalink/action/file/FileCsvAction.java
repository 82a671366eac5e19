/*
 * Ties the CSV action interface to FileAction, adding no members.
 */
package jkr.datalink.action.file;

import jkr.datalink.iAction.file.IFileCsvAction;

public abstract class FileCsvAction extends FileAction implements IFileCsvAction{
	
}
