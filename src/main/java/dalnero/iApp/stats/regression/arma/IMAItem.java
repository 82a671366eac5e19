package dalnero.iApp.stats.regression.arma;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

import dalnero.iAction.stats.regression.arma.IPlotMAAction;

/**
 * Sets up and configures {@link IPlotMAAction} through its relevant features,
 * that they are created depending upon the nature of the data input and data
 * output resources for the {@link IPlotMAAction} component.
 *
 */
public interface IMAItem extends IAbstractApplicationItem {

	/**
	 * Setter method of the {@link IPlotMAAction} component for this
	 * {@link IMAItem}.
	 */
	void setPlotMAAction(IPlotMAAction plotMAAction);
	
	/** Setter method for the input data item {@link IInputDataItem}. */
	void setInputItem(IInputDataItem inputDataItem);

	/** Setter method for the table container {@link ITableContainer}. */
	void setTableContainer(ITableContainer tableContainer);
	
}
