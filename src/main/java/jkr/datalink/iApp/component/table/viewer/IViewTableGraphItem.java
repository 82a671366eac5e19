/*
 * Item that shows table data as two- or three-dimensional graphs through two separately injected
 * actions, readable again through getters. It also has a width and height setter and flags for
 * variable control and for display of imported data.
 */
package jkr.datalink.iApp.component.table.viewer;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iAction.component.table.viewer.IViewTableGraph2d;
import jkr.datalink.iAction.component.table.viewer.IViewTableGraph3d;

public interface IViewTableGraphItem extends IAbstractApplicationItem{

	public void setSize(int width, int height);
	public void setVariableControl(boolean varCtrl);
	public void setDisplayImportData(boolean displayImportData);
	
	public void setViewTableGraph2dAction(IViewTableGraph2d viewTabAction2d);
	public void setViewTableGraph3dAction(IViewTableGraph3d viewTabAction3d);
	
	public IViewTableGraph2d getViewTableGraph2dAction();
	public IViewTableGraph3d getViewTableGraph3dAction();
	
}
