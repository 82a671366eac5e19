/*
 * Extends the custom component with keyed data elements, a selected key, and a call that installs
 * a default Swing transfer handler.
 */
package jkr.guibuilder.iLib.component.dnd;

import java.util.Map;

import jkr.guibuilder.iLib.component.ICustomComponent;

public interface ICustomComponentDnD extends ICustomComponent{

	
	public void addDataElement(String dataKey, Object data);
	
	public void setDefaultTransferHandler();
	
	public Map<String, Object> getDataElements();

	public String getSelectedDataKey();
	
}
