/*
 * Holds the data of one selectable option: text, value, id, class name, path and a selection flag,
 * plus links to an option panel, a parent option and a Swing tree node. Besides the typed setters
 * and getters, setAttribute and getAttribute reach the same fields by a string key, which both
 * normalise before looking up the OptionAttribute.
 */
package jkr.guibuilder.lib.panel;

import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

import jkr.guibuilder.iLib.panel.IOption;
import jkr.guibuilder.iLib.panel.IPanelKR09;
import jkr.guibuilder.iLib.panel.OptionAttribute;

public class Option implements IOption{
	
	
	private String              text;
	private String              value;
	/**
	 * Starts unselected until setSelected or the ISSELECTED attribute changes it.
	 */
	private boolean    isSelected =false;
	private String                id;
	private String         className;
	private String                path;
	
	/**
	 * The panel that ContainerKR09.findComponent returns when a path ends at this option.
	 */
	private IPanelKR09     optionPanel;
	
	private 		IOption parent;
	private DefaultMutableTreeNode parentNode;
	
	@Override
	public void setAttribute(Object keyObj, Object valueObj){
		
		String key   = (String)keyObj;
		// Both key and value must be Strings, or the casts throw ClassCastException.
		String value = (String)valueObj;
		
		// Keys are normalised by removing every colon, trimming and lowercasing, so ' Text: ' is
		// looked up as 'text'.
		key = key.replaceAll(":", "").trim().toLowerCase();
		OptionAttribute attr = OptionAttribute.getOptionAttribute(key);
		
		switch(attr){
		case TEXT: text=value; break;
		case VALUE: this.value=value; break;
		case CLASS: className = value; break;
		case ID: id = value; break;
		case PATH: path = value; break;
		// Only the exact string '1' selects; any other value, such as 'true', clears the flag.
		case ISSELECTED: isSelected = valueObj.equals("1") ? true : false; 
		default: break;
		}
		
	}// setAttribute()
	
	
	@Override
	public void setText(String text) {this.text=text;}

	@Override
	public void setValue(String value) {this.value=value;}

	@Override
	public void setId(String id) {this.id=id;}

	@Override
	public void setSelected(boolean isSelected) {this.isSelected=isSelected;}

	@Override
	public void setClassName(String className) {this.className=className;}

	@Override
	public void setPath(String path) {this.path=path;}
	
	@Override
	public void setOptionPanel(IPanelKR09 optionPanel) {this.optionPanel = optionPanel;}

	
	
	@Override
	public void setParent(IOption parent){this.parent = parent;}

	@Override
	public void setParentNode(DefaultMutableTreeNode parentNode){this.parentNode = parentNode;}
	
	
	
	/********************************************                   
	 *                               *
	 *             Getters            *
	 *                               *
	 *********************************/
	@Override
	public Object getAttribute(Object attrName){
		
		String key = ( (String)attrName ).replaceAll(":", "").trim().toLowerCase();
		OptionAttribute attr = OptionAttribute.getOptionAttribute(key);
		
		switch(attr){
		case TEXT: return this.text;
		case VALUE: return this.value;
		case ID: return this.id;
		case CLASS: return this.className;
		case PATH: return this.path;
		// The selection is given as "1" or "0", the form setAttribute takes.
		case ISSELECTED: return this.isSelected ? "1" : "0";
		// Keys without a field in this switch give null.
		default: return null;
		}
		
	}// getAttribute()


	@Override
	public Map<Object, Object>   getPathToAttributeMap(){
		
		java.util.Map<Object, Object> attrMap = new java.util.HashMap<Object, Object>();
		// Keys are the attribute labels; the selection flag and the panel, parent and node links
		// are left out of this map.
		attrMap.put(OptionAttribute.CLASS.getLabel(),    this.className);
		attrMap.put(OptionAttribute.ID.getLabel(),       this.id);
		attrMap.put(OptionAttribute.PATH.getLabel(),     this.path);
		attrMap.put(OptionAttribute.TEXT.getLabel(),    this.text);
		attrMap.put(OptionAttribute.VALUE.getLabel(),    this.value);
		
		return attrMap;
	}
	
	
	
	
	@Override
	public String getText() {return text;}

	@Override
	public String getValue() {return value;}

	@Override
	public String getId() {return id;}

	@Override
	public boolean isSelected() {return isSelected;}

	@Override
	public String getClassName() {return className;}

	@Override
	public String getPath() {return path;}
	
	@Override
	public IPanelKR09 getOptionPanel() {return optionPanel;}

	
	@Override
	public IOption getParent(){return parent;}

	@Override
	public DefaultMutableTreeNode getParentNode(){return parentNode;}
		
	
}// class Option
