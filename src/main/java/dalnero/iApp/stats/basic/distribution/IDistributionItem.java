/*
 * Distribution application item contract whose table container and distribution-plotting action
 * are supplied through setters.
 */
package dalnero.iApp.stats.basic.distribution;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

import dalnero.iAction.stats.basic.distribution.IPlotDistributionAction;

public interface IDistributionItem extends IAbstractApplicationItem{

	
	void setTableContainer(ITableContainer tableContainer); 
	void setPlotDistributionAction(IPlotDistributionAction plotAction);

}
