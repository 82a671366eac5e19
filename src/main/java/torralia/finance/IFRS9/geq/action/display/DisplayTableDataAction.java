/*
 * Writes numeric data into the DefaultTableModel behind a JTable, formatting each number with a
 * fixed count of fraction digits. Both displayDataTable variants turn off auto-resize, set the row
 * count, fit columns and headers through setTableHeaders, and then fill the cells. addDataRow and
 * addTableData only write cells and expect the headers to be in place already. The keyed-map
 * variant keeps the top two rows for a missing-count summary and writes data from row 2 on.
 */
package torralia.finance.IFRS9.geq.action.display;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import torralia.finance.IFRS9.geq.iAction.display.IDisplayTableDataAction;

/**
* Class <code>DisplayTableDataAction</code> implements 
* <code>IDisplayTableDataAction</code> displaying 
* data table given for a given <code>JTable</code>.
*<p>
* @see
* <ul>
* <li> <code>IDisplayTableDataAction</code>
* </ul>
* </p>
*/

public class DisplayTableDataAction implements IDisplayTableDataAction{
	
	public DisplayTableDataAction(){
		super();
	}
	
	@Override
	public void displayDataTable(Map<String,Map<String,Double>> dataValues,Map<String,Map<String,Boolean>> dataMissing,Map<String,Integer> countMissing,JTable table,int numdigits){
		
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
		TableColumnModel columnModel = table.getColumnModel();
		table.setAutoCreateColumnsFromModel(true);
		// There are two extra rows: row 0 holds the missing counts and row 1 stays empty. With
		// three keys the table gets five rows, and the data goes in rows 2 to 4.
		tableModel.setRowCount(dataValues.size()+2);
		
		int iLine=0;
		for (String key:dataValues.keySet()){
			Map<String,Double> iValues=dataValues.get(key);
			Map<String,Boolean> iMissing=dataMissing.get(key);
			// Headers come from the first key's inner map, so every inner map is expected to list
			// the same names in the same order. dataMissing needs an entry for each key and name,
			// because its Boolean is unboxed.
			if (iLine==0){
				int nCols=iValues.size()+1;
				setTableHeaders(tableModel, columnModel, iValues.keySet(),nCols,true);
			}
			int jCol=1;
			tableModel.setValueAt(key, iLine+2, 0);
			for (String name:iValues.keySet()){
				double v=iValues.get(name);
				boolean isMissing=iMissing.get(name);
				tableModel.setValueAt(isMissing? "":formatNumber(v, numdigits), iLine+2, jCol);
				jCol++;
			}
			iLine++;
		}
		int n=dataValues.size();		
		tableModel.setValueAt("count missing (of "+n+")", 0, 0);
		int jCol=1;
		// Counts go into columns 1, 2, ... in countMissing's own iteration order, which should
		// match the header order.
		for(Integer count:countMissing.values()){
			tableModel.setValueAt(count, 0, jCol);
			jCol++;
		}
	}
	
	@Override
	public void displayDataTable(List<List<Double>> data,Set<String> names,JTable table,int iRowFirst,boolean addNamesColumn,int numdigits){
		
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
		TableColumnModel columnModel = table.getColumnModel();
		table.setAutoCreateColumnsFromModel(true);
		// Here each inner list is one column, so the row count follows the length of the first
		// list, and data must not be empty.
		tableModel.setRowCount(data.get(0).size()+iRowFirst+2);
		
		setTableHeaders(tableModel, columnModel, names, data.size()+(addNamesColumn? 1:0),addNamesColumn);
		
		if (addNamesColumn){
			int iRow=iRowFirst;
			for (String name:names){
				tableModel.setValueAt(name, iRow, 0);
				iRow++;
			}
		}
		// With a names column the data starts at column 1; without one it starts at column 0.
		int jCol=addNamesColumn ? 1 : 0;
		for (List<Double> Xi:data){
			int iRow=iRowFirst;
			for (Double xij:Xi){
				tableModel.setValueAt(formatNumber(xij,numdigits), iRow, jCol);
				iRow++;
			}
			jCol++;
		}
		
	}
	
	@Override
	public void addDataRow(List<Double> row,String key,int iRow,JTable table, int numdigits){
		DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
		tableModel.setValueAt(key, iRow, 0);
		int jCol=1;
		for (Double x:row){
			tableModel.setValueAt(formatNumber(x,numdigits), iRow, jCol);
			jCol++;
		}
	}
		
	@Override
	public void addTableData(List<List<Double>> data,Set<String> keys,int iRowFirst,JTable table, int numdigits){
		DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
		// Unlike displayDataTable, each inner list here is a row, so the row count follows the
		// number of lists.
		tableModel.setRowCount(data.size()+iRowFirst+2);
		int iRow=iRowFirst;
		for (String key:keys){
			tableModel.setValueAt(key, iRow, 0);
			iRow++;
		}
		iRow=iRowFirst;
		for (List<Double> row:data){
			int jCol=1;
			for (Double x:row){
				tableModel.setValueAt(formatNumber(x,numdigits), iRow, jCol);
				jCol++;
			}
			iRow++;
		}
	}
	
	/**
	 * Makes the column count equal nCols, then puts "key" over column 0 when a names column is
	 * used and the names over the following columns, with their cells centred.
	 */
	private void setTableHeaders(DefaultTableModel tableModel,TableColumnModel columnModel, Set<String> names,int nCols,boolean addNamesColumn){
		
		DefaultTableCellRenderer dtcr=new DefaultTableCellRenderer();		
		dtcr.setHorizontalAlignment(SwingConstants.CENTER);
		
		int _nCols=columnModel.getColumnCount();
		// Extra columns are removed only from the column model, which is the view. Missing columns
		// are added to the table model, and with auto-create on, that makes the JTable rebuild its
		// view columns from the model.
		if (_nCols>nCols){
			// columns shift left after each removal, so always remove at index nCols
			for (int jCol=nCols;jCol<_nCols;jCol++){
				columnModel.removeColumn(columnModel.getColumn(nCols));
			}
		} else if (_nCols<nCols){
			for (int jCol=_nCols;jCol<nCols;jCol++){
				tableModel.addColumn("");
			}
		}
		
		int i=addNamesColumn ? 1:0;
		if (addNamesColumn){columnModel.getColumn(0).setHeaderValue("key");}
		for (String name:names){
			columnModel.getColumn(i).setHeaderValue(name);
			columnModel.getColumn(i).setCellRenderer(dtcr);			
			i++;
		}
	}

	/**
	 * Uses the default locale's number format, so with two digits 1234.5 shows as "1,234.50" in an
	 * English locale; the grouping and decimal signs follow the locale.
	 */
	private String formatNumber(Double v,int numdigits){
		NumberFormat format=NumberFormat.getNumberInstance();
		format.setMinimumFractionDigits(numdigits);
		format.setMaximumFractionDigits(numdigits);
		return format.format(v);
	}
}
