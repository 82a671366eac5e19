package jkr.guibuilder.iLib.table;

import java.util.List;

/**
 * A table row with a nesting level plus collapse and visibility flags. Together these let rows be
 * hidden beneath a collapsed parent row. Cells are replaced as a whole array, and a_update decides
 * whether the GUI is refreshed immediately.
 */
public interface IRowKR08 {
	
	/**
	 * This method sets the level of current row. 
	 * @param a_level
	 */
	public void setLevel(int a_level);
	
	/**
	 * This method sets the flag which indicates whether the contents of the current row can be collapsed.
	 * @param a_isCollapsable
	 */
	public void setCollapsable(boolean a_isCollapsable);
	
	/**
	 * This method sets boolean value which indicates whether current row is in collapsed status. 
	 * @param a_isCollapsed true - collapsed, false otherwise. 
	 */
	public void setCollapsed(boolean a_isCollapsed);
	
	/**
	 * This method sets flag which indicates whether the current row should be visible in GUI. 
	 * @param a_isVisible
	 */
	public void setVisible(boolean a_isVisible);
	
	/**
	 * This method sets the cells in current row and updates the table if required. 
	 * @param a_cells array of cell objects to populate current row
	 * @param a_update update row content on GUI if true, false otherwise. 
	 */
	public void setCells(ICellKR08[] a_cells, boolean a_update);
	
	/**
	 * This method sets Strings of texts and sets the row information. it cannot handle type information. 
	 * @param a_cells
	 * @param a_update
	 */
	public void setCells(List<String> a_cells, boolean a_update);
	
	/**
	 * This method sets the table object where current row belongs to
	 * @param a_table
	 */
	public void setTable(ITableKR08 a_table);
	
	/** 
	 * This method returns the level of the row. 
	 * @return 
	 */
	public int getLevel();
	
	/**
	 * This method returns the flag which indicates whether current row can be collapsed. 
	 * @return
	 */
	public boolean isCollapsable();
	
	/**
	 * This method returns the flag which indicates whether current row is collapsed. 
	 * @return
	 */
	public boolean isCollapsed();
	
	/**
	 * This method returns visibility of the current row. 
	 */
	public boolean isVisible();
	
	/**
	 * This method returns the list of cells in the current row. 
	 * @return
	 */
	public ICellKR08[] getCells();

	/**
	 * This method returns the table where current row belongs to. 
	 */
	public ITableKR08 getTable();
}
