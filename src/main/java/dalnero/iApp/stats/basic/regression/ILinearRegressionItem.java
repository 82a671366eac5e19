/*
 * Linear regression application item contract; its table container and the action that runs the
 * regression are injected by setters.
 */
package dalnero.iApp.stats.basic.regression;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

import dalnero.iAction.stats.basic.regression.IRunLinearRegressionAction;

public interface ILinearRegressionItem extends IAbstractApplicationItem{

	void setTableContainer(ITableContainer tableContainer);
	void setRunLinearRegressionAction(IRunLinearRegressionAction action);

}
