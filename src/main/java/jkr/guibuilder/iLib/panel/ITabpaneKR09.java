/*
 * A container whose tabs are added as IPanelKR09 through addTab; its getText takes an id and a
 * value instead of a single label.
 */
package jkr.guibuilder.iLib.panel;

public interface ITabpaneKR09 extends IContainerKR09{
	
	//setter Methods ---------------------------------------------------------------------------------------------------
	
	public void addTab(final IPanelKR09 tab);
	
	//getter Methods ---------------------------------------------------------------------------------------------------
	
	public String getText(final String id, final String value);
}
