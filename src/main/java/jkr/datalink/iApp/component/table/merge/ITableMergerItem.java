/*
 * Application item that holds a table merger, a database table, an input configuration file path,
 * and file load and save actions.
 */
package jkr.datalink.iApp.component.table.merge;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iAction.file.load.ILoadFile;
import jkr.datalink.iAction.file.save.ISaveFile;
import jkr.datalink.iLib.data.component.table.IDbTable;
import jkr.datalink.iLib.table.merge.ITableMerger;

public interface ITableMergerItem extends IAbstractApplicationItem{

	public void setTableMerger(ITableMerger tableMerger);
	public void setDbTable(IDbTable table);
	public void setInputConfigFilePath(String filePath);
	public void setLoadFileAction(ILoadFile loadFileAction);
	public void setSaveFileAction(ISaveFile saveFileAction);
	
	/**
	 * Both steps take no arguments, so the index build and the merge work only from the injected
	 * state.
	 */
	public void buildTableIndex();
	public void mergeTables();
	
}
