/*
 * Table explorer that additionally reports a folder name through getFolderName.
 */
package jkr.datalink.iApp.component.table.explorer.csvfolder;

import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;

public interface IFolderExplorerItem extends ITableExplorerItem{
	
	public String getFolderName();
	
}
