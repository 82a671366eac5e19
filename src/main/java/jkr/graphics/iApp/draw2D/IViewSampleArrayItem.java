/*
 * Application item for viewing a sample array: it receives a table data container and the draw
 * action used for plotting.
 */
package jkr.graphics.iApp.draw2D;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.graphics.iAction.draw2D.IDrawSampleArrayAction;

public interface IViewSampleArrayItem extends IAbstractApplicationItem {

	public void setTableDataContainer(ITableContainer tableDataContainer);

	public void setDrawSampleArrayAction(IDrawSampleArrayAction drawSampleArrayAction);

}
