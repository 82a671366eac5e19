/*
 * Renderer and editor for header cells that ignore the cell value, look up the header object for
 * the column on the table (which must implement ITableKR08), and return that header's panel. The
 * editor also remembers the header and reports it as its value, so the header's button and label
 * receive mouse events while it is edited.
 */
package jkr.guibuilder.lib.table;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import jkr.guibuilder.iLib.table.IColHeaderKR08;
import jkr.guibuilder.iLib.table.ITableKR08;

public class ColHeaderRendererKR08 extends AbstractCellEditor
implements TableCellRenderer, TableCellEditor{

	private static final long serialVersionUID = 1L;
	
	private IColHeaderKR08 editHeader;
	
	public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column
			){
		IColHeaderKR08 colHeader = ((ITableKR08)table).getColHeader(column);
		return colHeader.getColHeaderPanel(); 
	}
	
	public Component getTableCellEditorComponent(
			JTable table,
			Object value,
			boolean isSelected,
			int row,
			int column){
		editHeader = ((ITableKR08)table).getColHeader(column);
		return editHeader.getColHeaderPanel();
	}
	
	public Object getCellEditorValue() {
		return editHeader;
	}
	
}
