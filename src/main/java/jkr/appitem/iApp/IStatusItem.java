package jkr.appitem.iApp;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.guibuilder.iLib.component.panel.IStatusPanel;

/**<b>IStatusItem</b> is an interface used to 
 * display the status information for the application on an {@link IStatusPanel} object.
 * <p>
 * @category APPLICATION ITEM Item
 * @see IAbstractApplicationItem
 * 
 */
public interface IStatusItem extends IAbstractApplicationItem {
	
	/**Set the status panel {@link IStatusPanel} object configured to display the status messages.
	 * <p>
	 * @param statusPanel - the status panel {@link IStatusPanel} object configured to display the status messages.
	 */
	void setStatusPanel(IStatusPanel statusPanel);
	
}
