package jkr.guibuilder.iLib.table.builder;

import jkr.guibuilder.iLib.table.ITableKR08;

/**
 * This interface class defines the method which will generate a table structure with a input xml string. 
 *
 */
public interface ITableBuilderKR08 {
	
	/**
	 * This method generates table instance. 
	 * @param a_xmlString input xml string to generate table instance.   
	 * @param a_isEditable
	 */
	public ITableKR08 createTableInstance(String a_xmlString, boolean a_isEditable);
}
