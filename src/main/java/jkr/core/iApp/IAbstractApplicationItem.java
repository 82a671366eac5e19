/*
 * Declares an application item: an attribute and component holder with a panel, a place in the
 * item tree through its parent and named children, named actions, properties, parameters and
 * fields, and a background image. It also declares setApplicationItem and runApplicationItem,
 * which an item implements to set itself up and run; TreeItem, for one, builds its panel in
 * setApplicationItem. setApplication links the item to its application.
 */
package jkr.core.iApp;

import java.awt.Image;
import java.util.Map;

import javax.swing.JPanel;

import jkr.core.iLib.IAttributeChangeListener;
import jkr.core.iLib.IAttributeHolder;
import jkr.core.iLib.IComponentHolder;
import jkr.core.utils.Properties;

/**
 * An item of an application: a panel shown as a tab, with its attributes, components, child items
 * and actions.
 */
public interface IAbstractApplicationItem extends IAttributeHolder, IComponentHolder {

	public JPanel getPanel();

	public void setApplicationItem();

	public void runApplicationItem();

	public void setApplication(IAbstractApplication application);

	public void setParent(IAbstractApplicationItem parentItem);

	public IAbstractApplicationItem getParent();

	public void setVisible(boolean isVisible);

	public boolean isVisible();

	public void setId(String id);

	public String getId();

	public void setName(String name);

	public String getName();

	public void setTitle(String title);

	public String getTitle();

	public void setTooltip(String tooltip);

	public String getTooltip();

	public void setTabPaneSize(int width, int height);

	public void setMessage(String message, boolean showStatus);

	/**
	 * Properties are set from a file path and read back as a jkr Properties object, not
	 * java.util.Properties.
	 */
	public void setProperties(String propertyFilePath);

	public Properties getProperties();

	public void setParameters();

	public Map<String, Object> getParameters();

	/**
	 * Fields are free key-to-object values, kept apart from the attributes of IAttributeHolder.
	 */
	public void setField(String key, Object obj);

	public Object getField(String key);

	public void addChild(String name, IAbstractApplicationItem child);

	public Map<String, IAbstractApplicationItem> getChilds();

	public void addAction(String name, IAbstractApplicationAction action);

	public Map<String, IAbstractApplicationAction> getActions();

	public IAbstractApplicationAction getAction(String name);

	public void addAttributeChangeListener(IAttributeChangeListener listener);

	/**
	 * Other attribute holders and component holders can be added to the item.
	 */
	public void addAttributeHolder(IAttributeHolder attrHolder);

	public void addComponentHolder(IComponentHolder compHolder);

	/**
	 * The background comes either from an image path or from an Image.
	 */
	public void setImgBackground(String imgPath);

	public void setImageBackground(Image imgBackground);

	public void repaint();
}
