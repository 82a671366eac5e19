/*
 * PCA application item contract that receives a table container, a general input-data item and a
 * PCA table action through setters.
 */
package dalnero.iApp.stats.basic.matrix;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

import dalnero.iAction.stats.basic.matrix.IPcaTableAction;

public interface IPCAItem extends IAbstractApplicationItem{

	void setTableContainer(ITableContainer tableContainer);
	void setInputItem(IInputDataItem inputItem);
	void setPcaTableAction(IPcaTableAction pcaTableAction);


}
