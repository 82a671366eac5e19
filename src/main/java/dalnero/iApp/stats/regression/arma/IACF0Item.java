package dalnero.iApp.stats.regression.arma;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

import dalnero.iAction.stats.regression.arma.IPlotACF0Action;

/**
 * Sets up and configures {@link IPlotACF0Action} through its relevant features,
 * that they are created depending upon the nature of the data input and data
 * output resources for the {@link IPlotACF0Action} component.
 *
 */
public interface IACF0Item extends IAbstractApplicationItem {

	/**
	 * Setter method of the {@link IPlotACF0Action} component for this
	 * {@link IACF0Item}.
	 */
	void setPlotACF0Action(IPlotACF0Action plotACF0Action);
	
	/** Setter method for the input data item {@link IInputDataItem}. */
	void setInputItem(IInputDataItem inputDataItem);

	/** Setter method for the table container {@link ITableContainer}. */
	void setTableContainer(ITableContainer tableContainer);
	
}
