package jkr.guibuilder.iLib.tree;

import java.awt.Color;
import java.awt.Font;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import jkr.core.iApp.IAbstractApplication;
import jkr.core.iLib.IAttributeHolder;

/**
 * A menu node in a tree. Terminal nodes can launch an application from their configuration file.
 * setTerminal and setVisible take string flags, while isTerminal and isVisible return the parsed
 * booleans.
 */
public interface ITreeNodeKR08 extends IAttributeHolder{
			
	/**
	 * This method sets the path of a application class configuration file. 
	 * If users click action command at node, the runActionApplication() methods generate an application instance.
	 * @param a_appConfigFilePath
	 */
	public void setAppClassConfigFilePath(String a_appConfigFilePath);
	
	/**
	 * This method generates an application instance from the application class configuration file.
	 * @return instance of application
	 */
	public IAbstractApplication runActionApplication();

	/**
	 * This method returns the app config files. 
	 * @return
	 */
	public String getAppClassConfigFilePath();
	
	/**
	 * This method returns DefaultMutableTreeNode object. 
	 */
	public DefaultMutableTreeNode getDefaultMutableTreeNode();
	
	/**
	 * This method sets parent of the child. 
	 * @param a_parent parent menu node. 
	 */
	public void setNodeParent(ITreeNodeKR08 a_parent);
	
	/**
	 * This method sets a child node to current node. 
	 * @param a_child
	 */
	public void addChild(ITreeNodeKR08 a_child);
	
	/**
	 * This method returns parent 
	 * @return
	 */
	public ITreeNodeKR08 getNodeParent();
	
	/**
	 * This method gets the list of children. 
	 * @return
	 */
	public List<ITreeNodeKR08> getChildren();
	
	/**
	 * This method sets the text on menu node. 
	 * @param a_text
	 */
	public void setText(String a_text);
	
	/** 
	 * This method sets background color for current node. 
	 * @param a_bgColor
	 */
	public void setBgColor(Color a_bgColor);
	
	/**
	 * This method sets background color for current node. 
	 * @param a_bgColor
	 */
	public void setBgColor(String a_bgColor);
	
	/**
	 * This method sets foreground color of the text. 
	 * @param a_fgColor
	 */
	public void setFgColor(Color a_fgColor);
	
	/**
	 * This method sets foreground color for current node. 
	 * @param a_fgColor
	 */
	public void setFgColor(String a_fgColor);
	
	/**
	 * This method sets font information for the text. 
	 * @param a_font
	 */
	public void setFont(Font a_font);
	
	/**
	 * This method sets font information for the text. 
	 * @param a_font
	 */
	public void setFont(String a_font);
	
	/**
	 * This method returns whether current menu is terminal. 
	 * @return
	 */
	public boolean isTerminal();
	
	/**
	 * This method sets whether current menu is terminal. 
	 * @param a_terminal
	 */
	public void setTerminal(String a_terminal);
	
	/**
	 * This method returns the visibility of current node in the tree. 
	 * @return
	 */
	public boolean isVisible();
	
	/**
	 * This method sets the visibility. 
	 * @param a_visible
	 */
	public void setVisible(String a_visible);
	
	/**
	 * This method returns the content panel for current node. 
	 * @return
	 */
	public JComponent getContent();
	
	/**
	 * This method returns the text for current node. 
	 * @return
	 */
	public String getText();
	
	/**
	 * This method returns the node path from the root to the current node separate nodes with '/'. <br>
	 * Example: /ROOT/FILE/OPEN.
	 */
	public String getNodePath();
}
