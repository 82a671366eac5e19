/*
 * Pastes transferred table data as a chosen input type, using a source table container and a
 * statistics data parser set on the action; the call also receives the component registered per
 * input type and a statistics data container.
 */
package jkr.datalink.iAction.input.sample;

import java.util.Map;

import javax.swing.JComponent;

import jkr.datalink.iAction.component.table.explorer.ITransferTableData;
import jkr.datalink.iApp.input.DataInputType;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataContainer;
import jkr.parser.iLib.stats.IStatsDataParser;

public interface IPasteInputAction {
	public void setSrcTableContainer(ITableContainer tableContainer);
	public void setStatsDataParser(IStatsDataParser statsDataParser);
	
	public void pasteInputData(ITransferTableData transferData, DataInputType inputType, Map<DataInputType, JComponent> typeComponentMap, IStatsDataContainer statsDataContainer);
}
