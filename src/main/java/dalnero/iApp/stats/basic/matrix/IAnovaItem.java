/*
 * ANOVA application item contract wired through setters with a table action, a table container, an
 * input-data item and a panel builder.
 */
package dalnero.iApp.stats.basic.matrix;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;

import dalnero.iAction.stats.basic.matrix.IAnovaTableAction;

public interface IAnovaItem extends IAbstractApplicationItem {

	void setAnovaTableAction(IAnovaTableAction anovaTableAction);
	void setTableContainer(ITableContainer tableContainer);
	/**
	 * Typed as the general input-data item, not this package's matrix IInputItem.
	 */
	void setInputItem(IInputDataItem inputItem);
	void setPanelBuilderKR09(IPanelBuilderKR09 panelBuilder);

}
