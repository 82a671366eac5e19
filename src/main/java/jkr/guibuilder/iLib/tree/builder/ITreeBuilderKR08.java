package jkr.guibuilder.iLib.tree.builder;

import jkr.guibuilder.iLib.tree.ITreeKR08;

/**
 * Builds a tree from an XML string. The overload without a_rootNodeText depends on the root text
 * given earlier through setRootMenuText.
 */
public interface ITreeBuilderKR08 {
	
	/**
	 * This method sets the text of root menu. 
	 * @param a_text text of root menu. 
	 */
	public void setRootMenuText(String a_text);
	
	/**
	 * This method generates ITreeKR08 instance. 
	 * @param a_xmlString string defining the xml files. 
	 * @param a_isEditable 
	 * @param a_rootNodeText labels for root menu. 
	 * @return
	 */
	public ITreeKR08 createTreeInstance(String a_xmlString, boolean a_isEditable, String a_rootNodeText);
	
	/**
	 * This method generates ITreeKR08 instance. 
	 * @param a_xmlString string defining the xml files. 
	 * @param a_isEditable
	 * @return
	 */
	public ITreeKR08 createTreeInstance(String a_xmlString, boolean a_isEditable);
}
