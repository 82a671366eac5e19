/*
 * Parameter item built around an injected panel builder. It exposes that builder, the resulting
 * panel, and lookups of single components and options by name. It also has a switch for adding a
 * status panel.
 */
package jkr.datalink.iApp.input;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.guibuilder.iLib.panel.IComponentKR09;
import jkr.guibuilder.iLib.panel.IOption;
import jkr.guibuilder.iLib.panel.IPanelKR09;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;

public interface IParametersItem extends IAbstractApplicationItem{
	
	public void setPanelBuilder(IPanelBuilderKR09 panelBuilder);
	
	public void setAddStatusPanel(boolean addStatus);
	
	public IPanelBuilderKR09 getPanelBuilder();
	public IPanelKR09 getPanelKR09();
	
	public IComponentKR09 getComponentKR09(String name);
	public IOption getOption(String name);

}
