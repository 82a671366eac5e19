/*
 * Application item for table transfer, configured through two setters with a source and a
 * destination table container.
 */
package jkr.datalink.iApp.component.table.transfer;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

public interface ITableTransfererItem extends IAbstractApplicationItem{
	
	public void setSrcTableDataContainer(ITableContainer container);
	public void setDestTableDataContainer(ITableContainer container);
	
}
