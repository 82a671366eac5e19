package jkr.guibuilder.lib.table;

import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import jkr.guibuilder.iLib.table.IColHeaderKR08;
import jkr.guibuilder.iLib.table.ITableHeaderKR08;

/**
 * Wraps a Swing JTableHeader built on the table's column model and forwards header clicks to the
 * per-column header panels.
 */
public class TableHeaderKR08 implements ITableHeaderKR08 {

	private IColHeaderKR08[] colHeaders;
	/**
	 * Stays -1 until setSelectedColumn is called; nothing in this class changes it on a click.
	 */
	private int selectedColumn = -1;
	private JTableHeader tableHeader;

	public TableHeaderKR08(TableKR08 table) {
		tableHeader = new JTableHeader(table.getColumnModel());
		// The array is read from the table at construction time, so setTable must assign
		// colHeaders before creating this header.
		colHeaders = table.getColHeaders();
		
		// a table header reacts only if column header is clicked. We need to redirect
		// mouse event to a specific column header panel.
		tableHeader.addMouseListener(new MouseEventRedirect(this));
	}
	
	public JTableHeader getTableHeader(){
		return tableHeader;
	}
	
	public int getSelectedColumn(){
		return selectedColumn;
	}
	
	public void setSelectedColumn(int index){
		this.selectedColumn = index;
	}
	
	public void setHeaderFont(Font font){
		for(int i=0; i<colHeaders.length; i++){
			colHeaders[i].setColHeaderFont(font);
		}
	}
	
	public IColHeaderKR08 getColHeader(int index){
		return this.colHeaders[index];
	}
	
	private class MouseEventRedirect extends MouseAdapter {
		
		TableHeaderKR08 tableHeader;
				
		
	    public MouseEventRedirect(TableHeaderKR08 tableHeader){
	    	this.tableHeader = tableHeader;
	    }
	    
		public void mouseClicked(MouseEvent e)
		{
			// determine column
			int column = tableHeader.getTableHeader().columnAtPoint(new Point(e.getX(), e.getY()));
			// columnAtPoint returns -1 for a click past the last column; such a click is ignored.
			if(column < 0){
				return;
			}
			IColHeaderKR08 col_header = colHeaders[column];
			
			// compute x
			int x = tableHeader.getTableHeader().getX();
			// Adds the absolute x of each panel to the left of the clicked column to get the
			// panel's horizontal offset inside the header.
			for(int i=0; i<column; i++){
				x = x + Math.abs(colHeaders[i].getColHeaderPanel().getX());
			}
			// compute y
			int y = tableHeader.getTableHeader().getY();
			
			Point mousePos = tableHeader.getTableHeader().getMousePosition();
			// getMousePosition returns null when the pointer is no longer over the header, so the
			// stored position is then left unchanged.
			if(mousePos != null){
				col_header.setMousePosition(new Point((int)mousePos.getX() - x, (int)mousePos.getY() - y));
			}
			
			// Create new MouseEvent that will be redirected to the column header panel
			MouseEvent clickEvent = SwingUtilities.convertMouseEvent(tableHeader.getTableHeader(), 
					e, col_header.getColHeaderPanel());
			
			
			// redirect click event to column header panel
			col_header.getColHeaderPanel().dispatchEvent(clickEvent);
			
			
		}
		
		
	}
	
}
