package jkr.appitem.iApp;

import jkr.core.iApp.IAbstractApplicationItem;

/**<b>IAboutItem</b> is an interface used
 * to set the information about the application including URLs.
 * <p>
 * @category APPLICATION ITEM Item
 * @see IAbstractApplicationItem
 * 
 */
public interface IAboutItem extends IAbstractApplicationItem  {
	
	/**Add a new URL to the item.
	 * <p>
	 * @param abbreviation - the abbreviation string of the URL.
	 * @param urlString - the URL string.
	 */
	void addAboutUrl(String abbreviation, String urlString);
}
