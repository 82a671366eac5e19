package jedt.w3.iApp.data.retriever.a;

import java.beans.PropertyChangeListener;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.guibuilder.lib.component.HTMLFormular;

/**
 * This is the interface of a web page viewer.<br>
 * <br>
 *
 */
public interface IResponseItem extends IAbstractApplicationItem, PropertyChangeListener {

	/**
	 * Sets the formular whose response this item shows.
	 */
	void setHtmlFormular(HTMLFormular htmlFormular);

}
