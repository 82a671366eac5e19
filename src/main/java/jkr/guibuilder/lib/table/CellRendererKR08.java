/*
 * Acts as both renderer and editor for cells whose values are ICellKR08 objects, returning each
 * cell's own panel so the table paints the stored component. While a radio-button cell is being
 * edited, this object listens to the button and stops editing on any state change.
 * getCellEditorValue detaches the listener again and returns the same cell object.
 */
package jkr.guibuilder.lib.table;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import jkr.guibuilder.iLib.table.ICellKR08;

public class CellRendererKR08 extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ItemListener {

	private static final long serialVersionUID = 1L;
	
	private ICellKR08 editCell;
	
	public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column
			){
		// The selection and focus flags are ignored, so the cell always looks the same whether or
		// not it is selected.
		return ((ICellKR08)value).getCellPanel();
	}
	
	public Component getTableCellEditorComponent(
			JTable table,
			Object value,
			boolean isSelected,
			int row,
			int column){
		editCell = (ICellKR08)value;
		if(editCell.getContent() instanceof JRadioButton){
			((JRadioButton)editCell.getContent()).addItemListener(this);
		}
		return editCell.getCellPanel();
	}
	
	public Object getCellEditorValue() {
		if(editCell.getContent() instanceof JRadioButton){
			((JRadioButton)editCell.getContent()).removeItemListener(this);
		}
		return editCell;
	}
	
	public void itemStateChanged(ItemEvent e){
		super.fireEditingStopped();
	}

}
