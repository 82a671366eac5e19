/*
 * Wraps a KR08 table as a GUI component that is filled either from lists of strings or from an XML
 * resource. The constructor's type picks the builder that the XML route uses. getComponent and
 * getUserObject read from whichever table instance the latest setTable call left in place.
 */
package jkr.guibuilder.lib.component.table;

import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;

import jkr.core.utils.resolver.PathResolver;
import jkr.guibuilder.iLib.component.table.ITableExpandable;
import jkr.guibuilder.iLib.table.ICellKR08;
import jkr.guibuilder.iLib.table.IColHeaderKR08;
import jkr.guibuilder.iLib.table.IRowKR08;
import jkr.guibuilder.iLib.table.ITableKR08;
import jkr.guibuilder.iLib.table.builder.ITableBuilderKR08;
import jkr.guibuilder.lib.table.CellKR08;
import jkr.guibuilder.lib.table.ColHeaderKR08;
import jkr.guibuilder.lib.table.RowKR08;
import jkr.guibuilder.lib.table.TableKR08;
import jkr.guibuilder.lib.table.builder.TableBuilderKR08_A;
import jkr.guibuilder.lib.table.builder.TableBuilderKR08_B;

public class TableExpandable implements ITableExpandable{

	private int type;
	private ITableKR08 tableKR08 = new TableKR08();
	private ITableBuilderKR08 tableBuilderKR08;
	
	/**
	 * Type 1 selects builder A and type 2 selects builder B; any other value leaves the builder
	 * unset, and setTable(String) depends on it.
	 */
	public TableExpandable(int type){
		this.type = type;
		switch(type){
		case 1: tableBuilderKR08 = new TableBuilderKR08_A(); break;
		case 2: tableBuilderKR08 = new TableBuilderKR08_B(); break;
		}
	}
	
	@Override
	public void setTable(List<List<String>> sCells, List<String> sColNames,
			Map<Integer, Integer> rowLevels, Map<Integer, Boolean> rowVisible,
			Map<Integer, Boolean> rowCollapsable) {

		// The column count n comes from the first row, so sCells needs at least one row. For
		// example, a first row of 3 strings gives 3 header slots and 3 cells per row, so no later
		// row and no column-name list may hold more than 3 entries.
		int m = sCells.size();
		int n = sCells.get(0).size();
		int i=0;
		IColHeaderKR08[] colHeaders = new ColHeaderKR08[n];
		for(String sColName : sColNames){
			colHeaders[i] = new ColHeaderKR08(sColName,false); i++;
		}
		
		i=0;
		IRowKR08[] rows = new RowKR08[m];
		for(List<String> sRow : sCells){
			// Every slot gets a label cell, so a row shorter than the first, or empty, has blank
			// cells at its end.
			ICellKR08[] cells = new CellKR08[n];
			for(int j=0; j<n; j++){
				// Each cell is a label cell with its own JLabel, created before any text is set.
				cells[j] = new CellKR08("label", new JLabel());
			}
			int j=0;
			for(String sCell : sRow){
				cells[j].setText(sCell);j++;
			}
			rows[i] = new RowKR08();
			rows[i].setCells(cells, false); i++;
		}
		
		// Rows and headers go to the existing table instance, which the constructor created.
		tableKR08.setTable(rows, colHeaders);
		
	}

	@Override
	public void setTable(String xmlFilePath) {
		// The built instance replaces the current table, so any rows set earlier through the list
		// route are dropped.
		tableKR08 = tableBuilderKR08.createTableInstance(PathResolver.getResourcePath(xmlFilePath, getClass()), true);
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public void setText(String text) {
		return;
	}

	@Override
	public JComponent getComponent() {
		return tableKR08.getTable();
	}

	@Override
	public String getText() {
		return "";
	}

	@Override
	public Object getUserObject() {
		// The user object is the row array of the current table, not a copy of the cell texts.
		return tableKR08.getRows();
	}

}
