package jkr.guibuilder.iLib.table;

import java.awt.Font;

import javax.swing.table.JTableHeader;

/**
 * This class creates header for tables.
 */
public interface ITableHeaderKR08 {
	
	/**
	 * This method returns the column index of the header currently in focus. 
	 */
	public int getSelectedColumn();
	
	/**
	 * This method returns the column header of target column index.  
	 * @param a_index
	 * @return
	 */
	public IColHeaderKR08 getColHeader(int a_index);
	
	/**
	 * This method returns the table header object associated with current object. 
	 * @return
	 */
	public JTableHeader getTableHeader();
	
	/**
	 * This method sets the index of column so that the mouse focus can be moved to target position. 
	 * @param a_column
	 */
	public void setSelectedColumn(int a_column);
	
	/**
	 * This method sets the font type of the table header. 
	 * @param a_font
	 */
	public void setHeaderFont(Font a_font);
}
