/*
 * Declares an action that receives a view item, a main code block, a table container and a digit
 * count, and can then populate a table container and return one. The setters and the populate and
 * get methods are separate calls on the same action.
 */
package dalnero.iAction.jmc;

import jkr.core.iApp.IAbstractApplicationAction;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.parser.iLib.math.code.ICodeBlock;

import dalnero.iApp.jmc.IViewDataItem;

public interface IViewDataAction extends IAbstractApplicationAction {
	
	public void setViewDataItem(IViewDataItem iViewData);
	public void setMainCodeTable(ICodeBlock mainCode);
	public void setTableContainer(ITableContainer dataTable);
	public void setNumdigits(int numdigits);
	/**
	 * populate table container
	 */
	public void populateTableContainer();
	/**
	 * @return table container
	 */
	public ITableContainer getTableContainer();
}
