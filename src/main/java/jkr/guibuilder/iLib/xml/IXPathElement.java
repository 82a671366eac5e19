package jkr.guibuilder.iLib.xml;

import java.util.Map;

import jkr.guibuilder.iLib.panel.ComponentAttribute;
import jkr.guibuilder.iLib.panel.NodeType;
import jkr.guibuilder.iLib.panel.OptionAttribute;

/**
 * This interface presents an element of a XPath-like structure. 
 *
 */
public interface IXPathElement {
	
	/**
	 * This method sets the node type of the current path element. 
	 */
	public void setNodeType(NodeType a_type);
	
	/**
	 * This method sets the attribute of this element. 
	 */
	public void setComponentAttributes(Map<ComponentAttribute, String> a_nodeAttributes);
	
	/**
	 * This method sets the attribute of this element. 
	 */
	public void setOptionAttributes(Map<OptionAttribute, String> a_optionAttributes);
	
	/**
	 * This method sets path to point to an attribute of panel, component, or option. 
	 */
	public void setAttribute(String a_attribute);
	
	/**
	 * This method will set the flag to indicate if current path element is the target of this xpath. 
	 */
	public void setSelected(boolean a_selected);
	
	/**
	 * This method will set the index of current element. 
	 */
	public void setIndex(int a_index);
	
	/**
	 * This method returns the component type. 
	 * @return
	 */
	public NodeType getNodeType();
	
	/**
	 * This method gets the attribute element. 
	 * @return
	 */
	public Map<ComponentAttribute, String> getNodeAttributes();
	
	/**
	 * This method gets the attribute element. 
	 * @return
	 */
	public Map<OptionAttribute, String> getOptionAttributes();
	
	/**
	 * This method returns the attribute of this element for modification. 
	 * @return
	 */
	public String getAttribute();
	
	/**
	 * This method will return whether this xpath is selected or not. 
	 * @return
	 */
	public boolean isSelected();
	
	/**
	 * This method will return index of this element. 
	 * @return
	 */
	public int getIndex();
}
