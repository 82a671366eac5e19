package jedt.iAction.xml;

import jedt.iLib.xml.INode;

/**
 * Extension tag for loading <code>xml</code> file.
 * 
 *
 */
public interface ILoadXmlAction {
	
	/**
	 * Load xml file as <code>INode</code> structured data.
	 * 
	 * @param xmlFilePath - xml file path.
	 */
	public void loadXmlFile(String xmlFilePath);
	
	/**
	 * Get xml document root.
	 * 
	 * @return xml document root.
	 */
	public INode getRoot();
}
