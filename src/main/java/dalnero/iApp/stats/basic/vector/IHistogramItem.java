/*
 * Histogram application item contract fed through setters with a statistics data container, a
 * table container and a histogram plotting action.
 */
package dalnero.iApp.stats.basic.vector;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataContainer;

import dalnero.iAction.stats.basic.vector.IPlotHistogramAction;

public interface IHistogramItem extends IAbstractApplicationItem{

	void setStatsDataContainer(IStatsDataContainer statsContainer);
	void setTableContainer(ITableContainer tableContainer); 
	void setPlotHistogramAction(IPlotHistogramAction plotHistogramAction);

}
