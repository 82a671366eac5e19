package jedt.w3.iAction.browser;

/**
 * This is the interface of an action to load a webpage.<br>
 * <br>
 */
public interface ILoadWebpageAction {

	/**
	 * Returns the content of the page at the given absolute URL.
	 */
	String getWebContent(String absoluteURL);

}
