package dalnero.iApp.stats.regression.arma;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

import dalnero.iAction.stats.regression.arma.IPlotARAction;

/**
 * Sets up and configures {@link IPlotARAction} through its relevant features,
 * that they are created depending upon the nature of the data input and data
 * output resources for the {@link IPlotARAction} component.
 *
 */
public interface IARItem extends IAbstractApplicationItem {

	/**
	 * Setter method of the {@link IPlotARAction} component for this
	 * {@link IARItem}.
	 */
	void setPlotARAction(IPlotARAction plotARAction);
	
	/** Setter method for the input data item {@link IInputDataItem}. */
	void setInputItem(IInputDataItem inputDataItem);

	/** Setter method for the table container {@link ITableContainer}. */
	void setTableContainer(ITableContainer tableContainer);
	
}
