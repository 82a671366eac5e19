/*
 * Declares an application as a frame that is also configurable, supports context help and holds
 * attributes. It keeps named items, a bean factory, image icons and free application data.
 */
package jkr.core.iApp;

import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import jkr.aspects.IConfigurable;
import jkr.aspects.help.IContextHelpSupportable;
import jkr.core.iLib.IAttributeHolder;
import jkr.guibuilder.iLib.component.frame.ICustomFrame;

import org.springframework.beans.factory.BeanFactory;

/**
 * An application: a frame with tabs holding its items, built from one Spring context.
 */
public interface IAbstractApplication extends ICustomFrame, IConfigurable, IContextHelpSupportable, IAttributeHolder {

	public void addApplicationItem(String name, IAbstractApplicationItem item);

	public void setApplication();

	public void refreshApplicationItem(IAbstractApplicationItem item);

	public void setBeanFactory(BeanFactory factory);

	/**
	 * The application data is typed Object, so callers cast what getApplicationData returns.
	 */
	public void setApplicationData(Object data);

	public Object getApplicationData();

	public void setName(String name);

	public String getName();

	/**
	 * Image paths come in as one string, and getImageIcon returns an icon by name.
	 */
	public void setImageIcons(String imgPathList);

	public ImageIcon getImageIcon(String name);

	public IAbstractApplicationItem getApplicationItem(String name);

	public Map<String, IAbstractApplicationItem> getApplicationItemMap();

	public List<IAbstractApplicationItem> getApplicationItemList();

	public void runApplication();
}
