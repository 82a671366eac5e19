package jedt.w3.iApp.browser;

import jedt.w3.iAction.browser.ISearchTagAction;

import jkr.core.iApp.IAbstractApplicationItem;

/**
 * This is the interface of a tool to display a html source.<br>
 * <br>
 */
public interface IViewSourceItem extends IAbstractApplicationItem {

	/**
	 * Sets the source text to show and to search for tags.
	 */
	void setWebContent(String textContent);

	/**
	 * Sets the action used to look up tags in the shown source.
	 */
	void setSearchTagAction(ISearchTagAction searchTagAction);
	
	/**
	 * Sets the item that shows a chosen element.
	 */
	void setViewElementItem(IViewElementItem viewElementItem);

}
