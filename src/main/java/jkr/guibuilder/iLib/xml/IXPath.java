package jkr.guibuilder.iLib.xml;

import java.util.List;

import jkr.guibuilder.iLib.panel.ComponentAttribute;
import jkr.guibuilder.iLib.panel.NodeType;

/**
 * This interface presents a XPath-like structure. 
 *
 */
public interface IXPath {
	
	/**
	 * This method sets the elements of the XPath
	 */
	public void setPath(List<IXPathElement> a_path);
	
	/**
	 * This method returns the list of elements of this element. 
	 * @return
	 */
	public List<IXPathElement> getPath();
	
	/**
	 * This method returns subpath at the designated index. 
	 * @param a_index
	 * @return
	 */
	public IXPath getSubpath(final int a_index);
	
	/**
	 * This method returns the node type at the final node. 
	 * @return null if no element
	 */
	public NodeType getFinalNodeType();
	
	/**
	 * This method returns the node attribute at the final node. 
	 * @return null if no element
	 */
	public ComponentAttribute getFinalAttribute();
}
