package dalnero.iApp.stats.symbolic.parser.matrix;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

import dalnero.iAction.stats.symbolic.parser.IParseMatrixAction;

/**
 * Sets up and configures {@link IParseMatrixAction} through its relevant
 * features, that they are created depending upon the nature of the data input
 * and data output resources for the {@link IParseMatrixAction} component.
 *
 */
public interface IMatrixParserItem extends IAbstractApplicationItem {

	/**
	 * Setter method of the {@link IParseMatrixAction} component for this
	 * {@link IMatrixParserItem}.
	 */
	void setParseMatrixAction(IParseMatrixAction parseMatrixAction);
	
	/** Setter method for the output table {@link ITableContainer}. */
	void setTableContainer(ITableContainer outputTable);
	
	
}
