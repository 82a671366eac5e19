package jedt.w3.iApp.editor.html;

import jkr.core.iApp.IAbstractApplicationItem;

/**
 * This is the interface of a HTML file editor.<br>
 * <br>
 */
public interface ISourceItem extends IAbstractApplicationItem {

	/**
	 * Returns the HTML text being edited.
	 */
	String getText();

}
