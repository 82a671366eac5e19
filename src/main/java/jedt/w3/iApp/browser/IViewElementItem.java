package jedt.w3.iApp.browser;

import jkr.core.iApp.IAbstractApplicationItem;

/**
 * This is the interface of a tool to display a html element.<br>
 * <br>
 */
public interface IViewElementItem extends IAbstractApplicationItem {

	/**
	 * Sets the source of the element to show.
	 */
	void setElementSource(String elementSource);

}
