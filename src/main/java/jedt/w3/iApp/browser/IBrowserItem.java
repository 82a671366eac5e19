package jedt.w3.iApp.browser;

import javax.swing.event.HyperlinkListener;

import jedt.w3.iAction.browser.ILoadWebpageAction;
import jedt.w3.iAction.browser.ISearchTagAction;

import jkr.core.iApp.IAbstractApplicationItem;

/**
 * This is the interface of the main class of a web browser.<br>
 * <br>
 */
public interface IBrowserItem extends IAbstractApplicationItem, HyperlinkListener {
	
	/**
	 * Sets the action that reads the page behind a URL.
	 */
	void setLoadWebpageAction(ILoadWebpageAction loadWebpageAction);

	/**
	 * Sets the action used to look up tags in the loaded content.
	 */
	void setSearchTagAction(ISearchTagAction searchTagAction);

	/**
	 * Sets the item that shows the page source.
	 */
	void setViewSourceItem(IViewSourceItem viewSourceItem);

	/**
	 * The tag whose presence marks a page as fully loaded.
	 */
	void setIsLoadedTag(String isLoadedTag);

	/**
	 * Limit, in seconds, on how long a page may take to load.
	 */
	void setMaxLoadingTime(int seconds);

}
