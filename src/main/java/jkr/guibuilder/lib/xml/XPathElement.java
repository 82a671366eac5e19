/*
 * One step of a parsed path. It is either a node step with a type, attributes, an optional index
 * and a selection flag, or an attribute step holding only the attribute name. toString writes it
 * back in path syntax.
 */
package jkr.guibuilder.lib.xml;

import java.util.Map;

import jkr.guibuilder.iLib.panel.ComponentAttribute;
import jkr.guibuilder.iLib.panel.NodeType;
import jkr.guibuilder.iLib.panel.OptionAttribute;
import jkr.guibuilder.iLib.xml.IXPathElement;

public class XPathElement implements IXPathElement{
	
	private NodeType nodeType;
	private Map<ComponentAttribute, String> nodeAttributes;
	private Map<OptionAttribute, String> optionAttributes;
	private String attribute = null;
	private boolean isSelected = false;
	/**
	 * -1 means no index was given; toString prints the index only when it is zero or more.
	 */
	private int index = -1;
	
	public void setNodeType(NodeType nodeType){
		this.nodeType = nodeType;
	}
	
	public void setComponentAttributes(Map<ComponentAttribute, String> nodeAttributes){
		this.nodeAttributes = nodeAttributes;
	}
	
	public void setOptionAttributes(Map<OptionAttribute, String> optionAttributes){
		this.optionAttributes = optionAttributes;
	}
	
	public void setAttribute(String attribute){
		this.attribute = attribute;
	}
	
	public void setSelected(boolean isSelected){
		this.isSelected = isSelected;
	}
	
	public void setIndex(int index){
		this.index = index;
	}
	
	public NodeType getNodeType(){
		return this.nodeType;
	}
	
	public Map<ComponentAttribute, String> getNodeAttributes(){
		return this.nodeAttributes;
	}
	
	public Map<OptionAttribute, String> getOptionAttributes(){
		return this.optionAttributes;
	}
	
	public String getAttribute(){
		return this.attribute;
	}
	
	public boolean isSelected(){
		return this.isSelected;
	}
	
	public int getIndex(){
		return this.index;
	}
	
	public String toString(){
		StringBuilder sBuilder = new StringBuilder();
		
		// Node steps print as label[@attr='value',index,@selected], with commas only between
		// present parts. The bracket block, and with it @selected, appears only when there are
		// attributes or an index. nodeAttributes must be non-null here.
		if(attribute == null){
			sBuilder.append(nodeType.getLabel());
			
			if((nodeAttributes.size() > 0) || (index >= 0)){
				sBuilder.append("[");
				int i=0;
				for(ComponentAttribute type : nodeAttributes.keySet()){
					sBuilder.append((i>0 ? ",@" : "@") + type.getLabel() + "='" + nodeAttributes.get(type) + "'");
					i++;
				}
				if(index >= 0){
					sBuilder.append((i>0 ? "," : "") + index);
					i++;
				}
				if(isSelected) sBuilder.append((i>0 ? "," : "") + "@selected");
				sBuilder.append("]");
			}
		}
		else{
			// An attribute step prints only its name; every other field is ignored.
			sBuilder.append("@" + attribute);
		}
		
		return sBuilder.toString();
	}
}
