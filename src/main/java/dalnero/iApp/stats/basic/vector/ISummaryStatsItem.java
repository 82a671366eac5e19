/*
 * Summary-statistics application item contract whose four collaborators come through setters: a
 * statistics data container, a table container, an action that draws a sample vector and an action
 * that builds the summary table.
 */
package dalnero.iApp.stats.basic.vector;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataContainer;
import jkr.graphics.iAction.draw2D.IDrawSampleVectorAction;

import dalnero.iAction.stats.basic.vector.ISummaryTableAction;

public interface ISummaryStatsItem extends IAbstractApplicationItem{

	void setStatsDataContainer(IStatsDataContainer statsContainer);
	void setTableContainer(ITableContainer tableContainer); 
	void setDrawSampleVectorAction(IDrawSampleVectorAction drawSampleVectorAction);
	void setSummaryTableAction(ISummaryTableAction summaryTableAction);

}
