package jedt.w3.iAction.data.retriever;

import java.awt.event.ActionListener;

import jkr.guibuilder.iLib.component.IHTMLFormular;

/**
 * This is the interface of an action to load a web page.<br>
 * <br>
 */
public interface IFormLoadAction extends ActionListener {

	/**
	 * Supplies the formular whose fields this action fills or reads.
	 */
	void setHtmlFormular(IHTMLFormular htmlFormular);

	/**
	 * Sets the URL that the next action event loads.
	 */
	void setUrl(String urlRequest);

	IHTMLFormular getHtmlFormular();

	/**
	 * Returns the content read from the URL set last.
	 */
	String getUrlContent();

}
