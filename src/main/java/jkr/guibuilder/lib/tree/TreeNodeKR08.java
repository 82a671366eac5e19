/*
 * A tree node that extends DefaultMutableTreeNode and also keeps its own parent and child links,
 * display text, colours, font and flags. Style setters store the value and push it onto the
 * content component when one is set. The text also becomes the Swing user object, so toString and
 * getNodePath show it. setAttribute and getAttribute map string keys onto these properties, and
 * runActionApplication builds an application from a stored config path.
 */
package jkr.guibuilder.lib.tree;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplication;
import jkr.guibuilder.iLib.tree.ITreeNodeKR08;
import jkr.guibuilder.lib.util.AttributeConverter;

public class TreeNodeKR08 extends DefaultMutableTreeNode implements ITreeNodeKR08 {

	private static final long serialVersionUID = 1L;
	
	private String id = "", text ="", appClassConfigFilePath = "";	
	private Color bgcolor, fgcolor;
	private Font font;
	private boolean isTerminal = false, isVisible = true;
	private JComponent content;
	
	private ITreeNodeKR08 nodeParent;
	/**
	 * Kept separately from the Swing children, so callers such as TreeKR08 add each child to both.
	 */
	private List<ITreeNodeKR08> nodeChildren;
	
	public TreeNodeKR08()
	{
		super();
		this.bgcolor = Color.WHITE;
		this.fgcolor = Color.BLACK;
		this.font = new Font("Helvetica", Font.PLAIN, 10);
		nodeChildren = new ArrayList<ITreeNodeKR08>();
	}

	public void setAppClassConfigFilePath(String appClassConfigFilePath) {
		this.appClassConfigFilePath = appClassConfigFilePath;		
	}

	public String getAppClassConfigFilePath ()
	{
		return this.appClassConfigFilePath;
	}
	
	public IAbstractApplication runActionApplication() {
		// Returns null when the path is null or empty; otherwise the result of
		// ApplicationFactory.buildApplication is returned unchanged.
		if(this.appClassConfigFilePath!=null && !this.appClassConfigFilePath.equals(""))
		{
			IAbstractApplication app = ApplicationFactory.buildApplication(this.appClassConfigFilePath);
			return app;			
		}
		return null;
	}

	public DefaultMutableTreeNode getDefaultMutableTreeNode() {
		return this;
	}

	public void setNodeParent(ITreeNodeKR08 parent) {
		this.nodeParent = parent;		
	}

	public void addChild(ITreeNodeKR08 child) {
		this.nodeChildren.add(child);		
	}
	
	public ITreeNodeKR08 getNodeParent()
	{
		return this.nodeParent;
	}
	
	public List<ITreeNodeKR08> getChildren()
	{
		return this.nodeChildren;
	}

	public void setText(String text) {
		this.text = text;
		// DefaultMutableTreeNode.toString returns the user object's text, which is what the JTree
		// renders and what getNodePath joins.
		this.setUserObject(text);
	}
	
	public void setBgColor(Color bgcolor)
	{
		this.bgcolor = bgcolor;
		if(this.content!=null)
			this.content.setBackground(bgcolor);
	}

	public void setBgColor(String bgcolor)
	{
		// A null string leaves the current colour unchanged; conversion of the string is delegated
		// to AttributeConverter.
		if(bgcolor!=null)
			this.setBgColor(AttributeConverter.convertToColor(bgcolor));
	}
	
	public void setFgColor(Color fgcolor)
	{
		this.fgcolor = fgcolor;
		if(this.content!=null)
			this.content.setForeground(fgcolor);
	}
	
	public void setFgColor(String fgcolor)
	{
		if(fgcolor!=null)
			this.setFgColor(AttributeConverter.convertToColor(fgcolor));
	}

	public void setFont(Font font)
	{
		this.font = font;
		if(this.content!=null)
			this.content.setFont(this.font);
	}
	
	public void setFont(String font)
	{
		if(font!=null)
			this.setFont(AttributeConverter.convertToFont(font));
	}
	
	public boolean isTerminal()
	{
		return this.isTerminal;
	}
	
	public void setTerminal(String isTerminal)
	{
		// Only "1" gives true and any other value gives false; the argument must be non-null.
		this.isTerminal = isTerminal.equals("1") ? true : false;
	}
	
	public boolean isVisible()
	{
		return this.isVisible;
	}
	
	public void setVisible(String isVisible)
	{
		this.isVisible = isVisible.equals("1") ? true : false;
	}
	
	public JComponent getContent() {	
		return this.content;
	}
	
	public String getText(){
		return this.text;
	}
	
	/**
	 * Unknown keys are ignored, and values must be Strings or the cast throws ClassCastException;
	 * isVisible cannot be set through this method.
	 */
	public void setAttribute(Object keyName, Object keyValue)
	{
		if(keyName.equals("text")) this.setText((String)keyValue);
		if(keyName.equals("bgcolor")) this.setBgColor((String)keyValue);
		if(keyName.equals("fgcolor")) this.setFgColor((String)keyValue);
		if(keyName.equals("font")) this.setFont((String)keyValue);
		if(keyName.equals("id")) this.id = (String)keyValue;
		if(keyName.equals("isTerminal")) this.setTerminal((String)keyValue);
	}

	public String getAttribute(Object keyName)
	{
		if(keyName.equals("text")) return this.text;
		// Colours are written as red,green,blue,alpha components, e.g. "255,255,255,255" for the
		// default white background.
		if(keyName.equals("bgcolor")) return bgcolor.getRed()+","+bgcolor.getGreen()+","+bgcolor.getBlue()+","+bgcolor.getAlpha();
		if(keyName.equals("fgcolor")) return fgcolor.getRed()+","+fgcolor.getGreen()+","+fgcolor.getBlue()+","+fgcolor.getAlpha();
		// Written as font name, numeric style and point size, with style 0 for plain.
		if(keyName.equals("font")) return font.getFontName()+","+font.getStyle()+","+font.getSize();
		if(keyName.equals("id")) return this.id;
		if(keyName.equals("isTerminal")) return isTerminal ? "1" : "0";
		// Unknown keys give an empty string rather than null.
		return "";
	}
	
	/**
	 * Builds a new map with the six keys that getAttribute supports, each entry equal to its
	 * getAttribute value.
	 */
	public Map<String, String> getPathToAttributeMap()
	{
		Map<String, String> attrMap = new HashMap<String, String>();
		attrMap.put("text", this.getAttribute("text"));
		attrMap.put("bgcolor", this.getAttribute("bgcolor"));
		attrMap.put("fgcolor", this.getAttribute("fgcolor"));
		attrMap.put("font", this.getAttribute("font"));
		attrMap.put("id", this.getAttribute("id"));
		attrMap.put("isTerminal", this.getAttribute("isTerminal"));
		return attrMap;
	}
	
	/**
	 * Joins the toString of each node from the root down with dots, so a root "Menu" with child
	 * "File" and grandchild "Open" gives "Menu.File.Open" for the grandchild.
	 */
	public String getNodePath(){
		TreeNode[] path = this.getPath();
		String spath = "";
		int i = 0;
		
		for(TreeNode node:path)
		{
			spath += ((i==0) ? "":".") + node.toString();
			i++;
		}
		return spath;
	}
}
