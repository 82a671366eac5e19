/*
 * Item for showing table data through an IViewTableData action that is injected and also read back
 * by the getter.
 */
package jkr.datalink.iApp.component.table.viewer;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iAction.component.table.viewer.IViewTableData;

public interface IViewTableDataItem extends IAbstractApplicationItem{
	
	public void setViewTableDataAction(IViewTableData viewTabAction);
	
	public IViewTableData getViewTableAction();
	
}
