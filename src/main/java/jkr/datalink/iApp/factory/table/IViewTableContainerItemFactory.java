/*
 * Factory that returns a table container view item selected by a type string.
 */
package jkr.datalink.iApp.factory.table;

import jkr.datalink.iApp.component.table.viewer.IViewTableContainerItem;

public interface IViewTableContainerItemFactory {

	public IViewTableContainerItem createViewTableContainerItem(String type);
	
}
