package jkr.guibuilder.iLib.table.builder;

import javax.swing.JPanel;

import jkr.datalink.iLib.data.component.table.ITableElement;

/**
 * This interface creates panels displaying table elements. 
 */
public interface IDataTableBuilder
{
	/**
	 * This method creates a panel containing a table which displays the content of ITableElement object. 
	 * @param a_tableElement table element to be displayed. 
	 * @param a_userLevel user level. 
	 * @param a_editMode edit mode. 
	 * @param a_width width of the panel
	 * @param a_height height of the panel
	 */
	public JPanel createTableInstance(ITableElement<String> a_tableElement, int a_userLevel, int a_editMode, int a_width, int a_height);
}
