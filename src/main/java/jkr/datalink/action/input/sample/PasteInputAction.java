/*
 * Pastes transferred table columns into the input widget mapped to a data-input type and into a
 * stats data container. Both setters must run before pasteInputData, which resolves table names
 * through the source container and turns column strings into vectors with the parser. A text field
 * takes one column, parsed row-wise or, for the labels type, as labels; a list takes every
 * transferred column, parsed column-wise, and shows each column name.
 */
package jkr.datalink.action.input.sample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextField;

import jkr.datalink.iAction.component.table.explorer.ITransferTableData;
import jkr.datalink.iAction.input.sample.IPasteInputAction;
import jkr.datalink.iApp.input.DataInputType;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.iLib.data.stats.IStatsDataContainer;
import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.parser.iLib.stats.IStatsDataParser;

public class PasteInputAction implements IPasteInputAction {

	private ITableContainer srcTableContainer;
	private IStatsDataParser statsDataParser;
	
	@Override
	public void setSrcTableContainer(ITableContainer srcTableContainer) {
		this.srcTableContainer=srcTableContainer;
	}
	
	@Override
	public void setStatsDataParser(IStatsDataParser statsDataParser) {
		this.statsDataParser=statsDataParser;
	}
	
	@Override
	public void pasteInputData(ITransferTableData data, DataInputType type, Map<DataInputType,JComponent> typeToCompMap,IStatsDataContainer statsDataContainer) {

		Map<String,List<String>> tblToColsMap=data.getTransferData();
		// Nothing is pasted when the transfer holds no tables; a component that is neither a text
		// field nor a list is also left untouched.
		if (tblToColsMap.size()==0) return;
		
		JComponent c=typeToCompMap.get(type);

		// Passed unchanged to both parser calls.
		int istart=0; int iend=-1;
		if ((c instanceof JTextField)&&(!type.equals(DataInputType.labels))) {
			// Only the first key in the map's iteration order is used, and of its columns only the
			// first.
			String tableName=tblToColsMap.keySet().iterator().next();
			ITableElement<String> table=srcTableContainer.getTableElement(tableName);
			List<String> colNames=tblToColsMap.get(tableName);
			if (colNames.size()==0) return;
			String colName=colNames.get(0);
			List<String> strColData=table.getColData(colName);
			// Each value becomes a one-element row, so a column of three values yields three rows
			// of one cell, matching the single column name given to parseDataRows.
			List<List<String>> strData=new ArrayList<List<String>>();
			for (String x : strColData) {
				List<String> row=new ArrayList<String>();
				row.add(x);
				strData.add(row);
			}
			List<IStatsDataVector> dataList=statsDataParser.parseDataRows(strData, "", Arrays.asList(new String[] {colName}), istart, iend);
			// An empty parse leaves both the container and the text field unchanged.
			if (dataList.size()==0) return;
			for (IStatsDataVector vx : dataList) 
				statsDataContainer.addElement(vx.getVectorName(), vx);
			JTextField tf=(JTextField)c;
			tf.setText(colName);
			return;
		}

		if ((c instanceof JTextField)&&(type.equals(DataInputType.labels))) {
			String tableName=tblToColsMap.keySet().iterator().next();
			ITableElement<String> table=srcTableContainer.getTableElement(tableName);
			List<String> colNames=tblToColsMap.get(tableName);
			if (colNames.size()==0) return;
			String colName=colNames.get(0);
			List<String> strColData=table.getColData(colName);
			// Labels skip the row parse and are stored in the container under the column name
			// itself.
			statsDataContainer.addElement(colName, statsDataParser.getStatsDataLabels(colName, strColData));
			JTextField tf=(JTextField)c;
			tf.setText(colName);
		} else if (c instanceof JList) {
			// strData and colNames are filled in step, so the i-th column list matches the i-th
			// name across all tables.
			List<List<String>> strData=new ArrayList<List<String>>();
			List<String> colNames=new ArrayList<String>();
			for (String tableName : tblToColsMap.keySet()) {
				ITableElement<String> table=srcTableContainer.getTableElement(tableName);
				for (String colName : tblToColsMap.get(tableName)) {
					colNames.add(colName);
					strData.add(table.getColData(colName));
				}
			}
			List<IStatsDataVector> dataList=statsDataParser.parseDataCols(strData,"",colNames,istart,iend);	
			DefaultListModel<String> listModel=(DefaultListModel)((JList)c).getModel();
			for (IStatsDataVector vx : dataList) 
				statsDataContainer.addElement(vx.getVectorName(), vx);
			// Names are appended after any entries already in the list model.
			for (String colName : colNames) listModel.addElement(colName);
			return;			
		}
	}

}
