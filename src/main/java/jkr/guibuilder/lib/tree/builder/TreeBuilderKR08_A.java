/*
 * Builds a menu tree from XML read either from a resource file or from an in-memory string.
 * createTreeInstance records the source with setTreeSrc, then buildTree opens a stream with
 * loadConfigFile, parses it into a DOM and walks it recursively. Each element becomes a
 * TreeNodeKR08 whose attributes are copied by setTreeElementAttr. Invisible nodes are dropped
 * along with their subtrees, and the visible top-level nodes and the root label go to a fresh
 * TreeKR08. The source fields and rootMenuText persist between calls, but the tree and the
 * top-node list are replaced on every build.
 */
package jkr.guibuilder.lib.tree.builder;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jkr.core.utils.DomUtils;
import jkr.core.utils.resolver.PathResolver;
import jkr.guibuilder.iLib.tree.ITreeKR08;
import jkr.guibuilder.iLib.tree.ITreeNodeKR08;
import jkr.guibuilder.iLib.tree.builder.ITreeBuilderKR08;
import jkr.guibuilder.lib.tree.TreeKR08;
import jkr.guibuilder.lib.tree.TreeNodeKR08;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TreeBuilderKR08_A implements ITreeBuilderKR08{
	private String pathToConfigFile = "";
	private String menu_xml = "";
	
	private boolean isFileSrc = true;
	
	/** menu tree object */
	private TreeKR08 menuTree;
	
	/** list containing the top nodes of the menu tree */
	private List<ITreeNodeKR08> topMenuNodes;
	
	/**
	 * Label given to the tree's root; the three-argument createTreeInstance overwrites it for this
	 * build and all later ones.
	 */
	private String rootMenuText = "Explorer";
	
	public void setRootMenuText(String rootMenuText){
		this.rootMenuText = rootMenuText;
	}
	
	public ITreeKR08 createTreeInstance(String xml, boolean isfilesrc, String rootMenuText){
		this.rootMenuText = rootMenuText;
		return createTreeInstance(xml, isfilesrc);
	}
	
	/**
	 * A TreeKR08 is returned even when reading or parsing fails; the errors are only printed, and
	 * that tree then never receives its nodes.
	 */
	public ITreeKR08 createTreeInstance(String xml, boolean isfilesrc){
		setTreeSrc(xml, isfilesrc);
		buildTree();
		return menuTree;
	}
	
	private void setTreeSrc(String xml, boolean isfilesrc){
		isFileSrc = isfilesrc;
		if(isFileSrc){
			// For file sources the given name is resolved relative to this class, and
			// loadConfigFile opens the resolved path.
			pathToConfigFile = PathResolver.getResourcePath(xml, this.getClass());
		}
		else {
			menu_xml = xml;
		}
	}
	
	private InputStream loadConfigFile() throws IOException {
		if(isFileSrc){
			return new FileInputStream(pathToConfigFile);
		}
		else {
			return new ByteArrayInputStream(menu_xml.getBytes("UTF-8"));
		}
	}
	
	/**
	 * read menu nodes from a config file
	 */
	private void buildTree(){
		menuTree = new TreeKR08();
		topMenuNodes = new ArrayList<ITreeNodeKR08>();

		try{
			InputStream fis = loadConfigFile();
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				/* do not resolve external entities */
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse(fis);
				buildTree(document);
			}catch(SAXException ex){
				ex.printStackTrace();
			}
			catch(ParserConfigurationException ex){
				ex.printStackTrace();
			}
			finally {
				// Runs after both success and parse failure; an IOException from close itself
				// reaches the outer catch.
				fis.close();
			}
		}
		catch(IOException ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * create a tree structure of the menu nodes
	 * @param document
	 */
	private void buildTree(Document document){
		/* root node */
		Element treeElement = document.getDocumentElement();
		
		/* top menu nodes */
		NodeList treeTopNodesList = DomUtils.getNonTextChildNodes(treeElement);
		int nitems = treeTopNodesList.getLength();
		
		for(int i=0; i<nitems; i++){
			Element nodeElement = (Element)treeTopNodesList.item(i);
			
			TreeNodeKR08 treeNode = new TreeNodeKR08();
			// The whole subtree is built before the visibility check, so a hidden top node
			// discards its descendants too.
			buildTreeNode(nodeElement, treeNode);
			
			if(treeNode.isVisible()){
				topMenuNodes.add(treeNode);
			}
		}
		
		// The list is empty when the root has no visible children; the root text is used as it
		// stands at this moment.
		menuTree.setTreeKR08(topMenuNodes, rootMenuText);
	}
	
	/**
	 * set a tree node's attributes as well as its child nodes
	 */
	private void buildTreeNode(Element nodeElement, TreeNodeKR08 parentNode){
		
		NamedNodeMap attrs = nodeElement.getAttributes();
		setTreeElementAttr(attrs, parentNode);
		
		NodeList nodeChildListist = DomUtils.getNonTextChildNodes(nodeElement);
		int nitems = nodeChildListist.getLength();
		
		for(int i=0; i<nitems; i++){
			Element item = (Element)nodeChildListist.item(i);
			TreeNodeKR08 childNode = new TreeNodeKR08();
			buildTreeNode(item, childNode);
			
			if(childNode.isVisible()){
				// The child is registered through both add and addChild and then linked back to
				// its parent, so visible children keep document order.
				parentNode.add(childNode);
				parentNode.addChild(childNode);
				
				childNode.setNodeParent(parentNode);
			}
		}
	}
	
	/**
	 * Only the eight names below are copied; other attributes are ignored, and values pass through
	 * as raw strings for TreeNodeKR08 to interpret.
	 */
	private void setTreeElementAttr(NamedNodeMap attrs, TreeNodeKR08 treeNode){
		for(int i=0; i<attrs.getLength(); i++){
			Attr attr = (Attr)attrs.item(i);
			String attr_name = attr.getName();
			String attr_val = attr.getValue();
			
			if(attr_name.equals("id")){
				treeNode.setAttribute("id", attr_val);
			}
			if(attr_name.equals("text")){
				treeNode.setText(attr_val);
			}
			if(attr_name.equals("font")){
				treeNode.setFont(attr_val);
			}
			if(attr_name.equals("bgcolor")){
				treeNode.setBgColor(attr_val);
			}
			if(attr_name.equals("fgcolor")){
				treeNode.setFgColor(attr_val);
			}
			if(attr_name.equals("isTerminal")){
				treeNode.setTerminal(attr_val);
			}
			if(attr_name.equals("isVisible")){
				treeNode.setVisible(attr_val);
			}
			if(attr_name.equals("appClassConfigFilePath")){
				treeNode.setAppClassConfigFilePath(attr_val);
			}
		}
	}

}
