package jkr.guibuilder.iLib.table;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

import jkr.core.iLib.IAttributeCollectionHolder;

/**
 * Wraps a JTable together with parallel arrays of rows, cells and column headers. getCells() is
 * indexed first by row and then by column, which is how ConfigAction reads cells[i][1].
 */
public interface ITableKR08 extends IAttributeCollectionHolder{

	/**
	 * This method returns the table object. 
	 * @return
	 */
	public JTable getTable();
	
	/**
	 * This method returns list of cell objects
	 */
	public ICellKR08[][] getCells();

	/**
	 * This method returns the list of rows. 
	 * @return
	 */
	public IRowKR08[] getRows();
	
	/**
	 * This method returns cell object for row/column index.
	 * @param a_rowIndex row index.
	 * @param a_colIndex column index. 
	 * @return
	 */
	public ICellKR08 getCell(int a_rowIndex, int a_colIndex);

	/**
	 * This method returns the array of column header objects.
	 * @return
	 */
	public IColHeaderKR08[] getColHeaders();
	
	/**
	 * This method returns column header instance with index. 
	 * @param a_index
	 * @return
	 */
	public IColHeaderKR08 getColHeader(int a_index);
	
	/**
	 * This method returns the table instance of headers. 
	 * @return
	 */
	public ITableHeaderKR08 getTableKR08Header();
	
	/**
	 * This method sets the table with list of rows and column headers. 
	 * @param a_rows list of rows
	 * @param a_headers list of column headers or the first row. 
	 */
	public void setTable(IRowKR08[] a_rows, IColHeaderKR08[] a_headers);
	
	/**
	 * This method updates the content of the table by calling {@link #setTable(IRowKR08[], IColHeaderKR08[])} with current set of rows and column headers. 
	 */
	public void updateTable();
	
	/**
	 * This method handles a change of the table model. 
	 * @param e table model event
	 */
	public void tableChanged(TableModelEvent e);
	
	/**
	 * This method should be called by other groups of classes to provide information that a button has been made and should add objects to internal ButtonGroup objects when its values have been updated. 
	 * This method is required in order for such other classes to mimic the behavior of autonomous JTable, which detects the changes in the content of table cells and changes the graphical object where required.
	 * @param a_groupName group name.
	 * @param a_button button instance to belong to the group. 
	 */
	public void addToButtonGroup(String a_groupName, AbstractButton a_button);
	
	/**
	 * This method sets the height of all rows to the input array. 
	 * @param a_height heights of the rows in the table.
	 */
	public void setRowsHeight(int[] a_height);
	
	/**
	 * This method sets the width of all columns to the input array.
	 * @param a_width width of the columns in the table.
	 */
	public void setColsWidth(int[] a_width);
}
