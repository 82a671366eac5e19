/*
 * Parses the file with the JDK DOM parser, with external entities and external DTD loading turned
 * off, then builds the node tree recursively from the root element. root is reset before each
 * load, so after a failed parse getRoot returns null and the exception is only printed.
 */
package jedt.action.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jedt.iAction.xml.ILoadXmlAction;
import jedt.iLib.xml.INode;
import jedt.lib.xml.Node;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Loads an xml file into a tree of {@link Node}: one node per element, with the element's "id"
 * attribute as id and its own text, when not blank, as data.
 */
public class LoadXmlAction implements ILoadXmlAction {

	private INode root;

	@Override
	public void loadXmlFile(String xmlFilePath) {
		root = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new File(xmlFilePath));
			root = buildNode(document.getDocumentElement(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public INode getRoot() {
		return root;
	}

	/**
	 * Child elements are built and added in document order, each linked to this node as parent.
	 * Text and CDATA children are joined and trimmed, so <x>a<b/>c</x> gives data "ac". Comments
	 * and other node kinds are skipped.
	 */
	private INode buildNode(Element element, INode parent) {
		INode node = new Node(element);
		// DOM returns an empty string, not null, when the element has no id attribute.
		node.setId(element.getAttribute("id"));
		node.setParent(parent);
		StringBuilder text = new StringBuilder();
		NodeList childNodes = element.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			org.w3c.dom.Node child = childNodes.item(i);
			if (child.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
				node.addChild(buildNode((Element) child, node));
			} else if (child.getNodeType() == org.w3c.dom.Node.TEXT_NODE
					|| child.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
				text.append(child.getNodeValue());
			}
		}
		String value = text.toString().trim();
		if (!value.isEmpty()) {
			node.addData(value);
		}
		return node;
	}
}
