/*
 * Describes one option entry with text, value, id, class name, path and a selection flag, each
 * exposed as a get/set pair. Options can nest: each may hold an IOption parent, a Swing tree
 * parent node, and an IPanelKR09 of its own set through setOptionPanel.
 */
package jkr.guibuilder.iLib.panel;

import javax.swing.tree.DefaultMutableTreeNode;

import jkr.core.iLib.IAttributeHolder;

/**
 * PANEL形式で表現されているOPTIONに対応するためのインターフェイス。
 * 
 *
 */
public interface IOption extends IAttributeHolder{
	
	//setter Methods -------------------------------------------------------------------------------
	
	public void setText(final String text);
	public void setValue(final String value);
	public void setId(final String id);
	public void setSelected(final boolean isSelected);
	public void setClassName(final String classValue);
	public void setPath(final String path);
	public void setOptionPanel(final IPanelKR09 optionPanel);
	public void setParent(final IOption parent);
	/**
	 * The tree parent node is kept separately from the IOption parent set above.
	 */
	public void setParentNode(final DefaultMutableTreeNode parentNode);
	
	//getter Methods -------------------------------------------------------------------------------
	
	public String getText();
	public String getValue();
	public String getId();
	public boolean isSelected();
	public String getClassName();
	public String getPath();
	public IPanelKR09 getOptionPanel();
	public IOption getParent();
	public DefaultMutableTreeNode getParentNode();
}
