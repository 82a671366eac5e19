package jkr.graphics.lib.oographix.builder.a;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import jkr.core.utils.DomUtils;
import jkr.graphics.lib.oographix.ElementKR08;
import jkr.graphics.lib.oographix.elements.ShapeCollection;
import jkr.graphics.lib.oographix.elements.ShapeCollectionComposite;
import jkr.graphics.lib.oographix.elements.ShapeCollectionSimple;
import jkr.graphics.lib.oographix.shapes.Shape;
import jkr.guibuilder.lib.util.AttributeConverter;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Shared parsing for the builders of graph elements: ids, colours, sizes, the "a b; c d" data
 * text and the <labels> children of shape collections.
 */
public class ElementBuilderKR08 {

	/**
	 * The id attribute, or a random one when it is missing.
	 */
	protected static String getId(Element element) {
		String id = element.getAttribute("id");
		if (id.equals("")) {
			// The random id is a decimal string such as "0.123...". Ids of elements without one
			// differ almost surely, not by guarantee.
			id = "" + new Random().nextDouble();
		}
		return id;
	}

	/**
	 * Sets the colour and size attributes that are present on the element.
	 */
	protected static void setAttributes(ElementKR08 elem, Element element) {
		// Builders may pass null, and then nothing is set.
		if (elem == null) {
			return;
		}
		if (element.hasAttribute("color")) {
			elem.setColor(AttributeConverter.convertToColor(element.getAttribute("color")));
		}
		if (element.hasAttribute("size")) {
			// size must be an integer: "2.5" throws NumberFormatException.
			elem.setSize(Integer.parseInt(element.getAttribute("size").trim()));
		}
	}

	/**
	 * The text of the first child element with the given name, or null.
	 */
	protected static String getChildText(Element element, String name) {
		// Only the first match counts, and a later child with the same name is ignored.
		NodeList children = DomUtils.getNonTextChildNodes(element);
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeName().equals(name)) {
				return children.item(i).getTextContent();
			}
		}
		return null;
	}

	/**
	 * Splits "x0 y0 ...; x1 y1 ..." into entries, each split on whitespace into at most ncols
	 * tokens; the last token keeps the rest of the entry. Empty entries are dropped.
	 */
	protected static List<String[]> parseEntries(String text, int ncols) {
		List<String[]> entries = new ArrayList<String[]>();
		// text must not be null. For example, " 1 2; ;3 4 5 " with ncols 2 gives ["1","2"] and
		// ["3","4 5"].
		for (String entry : text.split(";")) {
			entry = entry.trim();
			if (!entry.equals("")) {
				// An entry with fewer than ncols tokens is kept as it is, and reading its missing
				// column later throws.
				entries.add(entry.split("\\s+", ncols));
			}
		}
		return entries;
	}

	/**
	 * Column col of the entries as numbers.
	 */
	protected static double[] getColumn(List<String[]> entries, int col) {
		double[] values = new double[entries.size()];
		for (int i = 0; i < values.length; i++) {
			// Every entry needs a number in column col, or NumberFormatException or
			// ArrayIndexOutOfBoundsException is thrown.
			values[i] = Double.parseDouble(entries.get(i)[col]);
		}
		return values;
	}

	protected static int getHalign(String s) {
		s = s.trim().toLowerCase();
		// Anything but left or right, including a missing attribute, gives center.
		return s.equals("left") ? Shape.HALIGN_LEFT : s.equals("right") ? Shape.HALIGN_RIGHT
				: Shape.HALIGN_CENTER;
	}

	protected static int getValign(String s) {
		s = s.trim().toLowerCase();
		return s.equals("bottom") ? Shape.VALIGN_BOTTOM : s.equals("top") ? Shape.VALIGN_TOP
				: Shape.VALIGN_CENTER;
	}

	private static int getInt(Element element, String name) {
		String s = element.getAttribute(name).trim();
		// A missing attribute gives 0, and a non-integer throws.
		return s.equals("") ? 0 : Integer.parseInt(s);
	}

	/**
	 * Adds the ';'-separated labels of a <labels> element to the shapes of the collection, one
	 * label per shape in order. halign/valign place the text relative to its anchor point,
	 * halignRel/valignRel choose the anchor on the shape (left|center|right, bottom|center|top;
	 * center by default), xshift/yshift move it in pixels and font is "name,style,size".
	 */
	protected static void addLabels(ShapeCollection elem, Element labelsElement) {
		// Each child collection gets the whole label list from its start, not a share of it.
		if (elem instanceof ShapeCollectionComposite) {
			Iterator<ShapeCollection> iter = ((ShapeCollectionComposite) elem).shapeCollectionsIterator();
			while (iter.hasNext()) {
				addLabels(iter.next(), labelsElement);
			}
		}
		// A composite returns here unless it is also a simple collection.
		if (!(elem instanceof ShapeCollectionSimple)) {
			return;
		}
		// "A; B ;C" gives A, B and C, while an empty <labels> gives one empty label.
		String[] labels = labelsElement.getTextContent().trim().split(";");
		for (int i = 0; i < labels.length; i++) {
			labels[i] = labels[i].trim();
		}
		// Without a font attribute the labels use Helvetica, plain, size 10.
		Font font = labelsElement.hasAttribute("font") ? AttributeConverter.convertToFont(labelsElement
				.getAttribute("font")) : new Font("Helvetica", Font.PLAIN, 10);
		((ShapeCollectionSimple) elem).addLabels(labels, font,
				getHalign(labelsElement.getAttribute("halign")),
				getValign(labelsElement.getAttribute("valign")),
				getHalign(labelsElement.getAttribute("halignRel")),
				getValign(labelsElement.getAttribute("valignRel")),
				getInt(labelsElement, "xshift"), getInt(labelsElement, "yshift"));
	}

	/**
	 * Adds every <labels> child of the element to the collection.
	 */
	protected static void addAllLabels(ShapeCollection elem, Element element) {
		// Builders may pass a null collection, and then no labels are added.
		if (elem == null) {
			return;
		}
		NodeList children = DomUtils.getNonTextChildNodes(element);
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeName().equals("labels")) {
				// Every <labels> child is applied in document order, each one to the same shapes.
				addLabels(elem, (Element) children.item(i));
			}
		}
	}
}
