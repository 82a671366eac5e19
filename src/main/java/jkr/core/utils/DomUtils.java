package jkr.core.utils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers that skip the whitespace text between elements.
 */
public class DomUtils {

	/**
	 * The element children of a node, in document order.
	 */
	public static NodeList getNonTextChildNodes(Node node) {
		// The list is a snapshot taken at call time. Later DOM changes do not show in it, unlike
		// the live NodeList.
		final List<Node> elements = new ArrayList<Node>();
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
				elements.add(children.item(i));
			}
		}
		return new NodeList() {
			public Node item(int index) {
				// An index out of range gives null, as NodeList.item does.
				return index >= 0 && index < elements.size() ? elements.get(index) : null;
			}
			public int getLength() {
				return elements.size();
			}
		};
	}

	/**
	 * The first text (or CDATA) child of a node, or null.
	 */
	public static Node getFirstTextChild(Node node) {
		// CDATA counts as text. Comments, processing instructions and elements before the first
		// text are skipped.
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
				return child;
			}
		}
		return null;
	}

	/**
	 * The first element child of a node, or null.
	 */
	public static Node getFirstNonTextChild(Node node) {
		NodeList elements = getNonTextChildNodes(node);
		return elements.getLength() > 0 ? elements.item(0) : null;
	}
}
