package jkr.guibuilder.iLib.table;

import java.awt.Component;
import java.awt.Font;
import java.awt.Point;

/**
 * Header of a single column. It holds the sorting state and focus flag that the table header reads
 * when the user clicks or moves the mouse over a column.
 */
public interface IColHeaderKR08 {
	
	/**
	 * This method sets the parent table to which current col header object belongs. 
	 * @param a_table
	 */
	public void setTable(ITableKR08 a_table);
	
	/**
	 * This method sets the parent header object to which current col header object belongs to. 
	 * @param a_tableHeader
	 */
	public void setTableHeader(ITableHeaderKR08 a_tableHeader);
	
	/**
	 * This method sets the index of cell within current row according to the order of cell creation. 
	 * @param a_index
	 */
	public void setIndex(int a_index);
	
	/**
	 * This method sets the mouse position. 
	 * @param a_position
	 */
	public void setMousePosition(Point a_position);
	
	/**
	 * This method sets font information on the column header. 
	 * @param a_font
	 */
	public void setColHeaderFont(Font a_font);
	
	/**
	 * This method returns panel object for the header of current column. 
	 * @return
	 */
	public Component getColHeaderPanel();
	
	/**
	 * This method enables/disables sorting flag on the column header. 
	 * @param a_sortingEnabled true - sorting enabled, false otherwise
	 */	
	public void setSortingEnabled(boolean a_sortingEnabled);
	
	/**
	 * This method reverses the direction of sorting. 
	 */
	public void reverseSortingDirection();
	
	/**
	 * This method returns the text in column header. 
	 * @return
	 */
	public String getText();
	
	/**
	 * This method returns whether the col header is sortable. 
	 * @return
	 */
	public boolean getIsSortable();
	
	/**
	 * This method returns the sorting direction. 
	 * @return
	 */
	public int getSortDirection();
	
	/**
	 * This method returns whether current column is in focus. 
	 * @return
	 */
	public boolean getHasFocus();
}
