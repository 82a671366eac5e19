/*
 * Declares an application item that reacts to attribute changes and is wired through setters to a
 * status panel, a form-loading action, a link-tree item and a properties file location.
 */
package jedt.w3.iApp.data.retriever.a;

import jedt.w3.iAction.data.retriever.IFormLoadAction;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.iLib.IAttributeChangeListener;
import jkr.guibuilder.iLib.component.panel.IStatusPanel;

/**
 * This is the interface of a web page viewer.<br>
 * <br>
 */
public interface IFormDisplayItem extends IAbstractApplicationItem, IAttributeChangeListener {

	void setStatusPanel(IStatusPanel statusPanel);

	void setFormLoadAction(IFormLoadAction formLoadAction);

	void setLinkTreeItem(IAbstractApplicationItem linkTreeItem);

	void setPropertiesFile(String propertiesLocation);
}
