package jedt.w3.iAction.browser;

import javax.swing.text.html.HTMLDocument;

/**
 * This is the interface of an action to replace the content of a HTML document.<br>
 * <br>
 */
public interface ILoadHtmlDocumentAction {

	/**
	 * Supplies the document whose content this action replaces; set it before the action runs.
	 */
	void setHtmlDocument(HTMLDocument htmlDocument);

	/**
	 * Returns the web content that this action has last put into the document.
	 */
	String getWebContent();

}
