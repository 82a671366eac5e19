package jedt.w3.iApp.editor.html;

import jkr.core.iApp.IAbstractApplicationItem;

/**
 * This is the interface of a HTML file viewer.<br>
 * <br>
 */
public interface IBrowserItem extends IAbstractApplicationItem {

	/**
	 * Sets the editor item whose text this viewer shows.
	 */
	void setSourceItem(ISourceItem sourceItem);

}
