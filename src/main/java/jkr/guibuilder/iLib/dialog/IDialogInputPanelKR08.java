/*
 * Declares a dialog input panel that is configured from a file path or a string and built with an
 * IPanelBuilderKR09. It is attached to a parent component under a panel id, and its built
 * components can be read by id, as a map or as a set of ids.
 */
package jkr.guibuilder.iLib.dialog;

import java.awt.Component;
import java.util.Map;
import java.util.Set;

import jkr.core.iLib.IAttributeHolder;
import jkr.core.iLib.IComponentHolder;
import jkr.guibuilder.iLib.panel.IComponentKR09;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;

public interface IDialogInputPanelKR08 extends IAttributeHolder, IComponentHolder {

	public void setDialogPanelConfigFilePath(String path);
	public void setDialogPanelConfigString(String string);

	public void setPanelBuilderKR09(IPanelBuilderKR09 builder);

	public void setDialogParent(Component parent, String panelId);

	public void setDialogInputPanel();

	public Map<String, IComponentKR09> getCompIdToComponentMap();

	public Set<String> getCompIdSet();

	public IComponentKR09 getComponentKR09(String id);
}
