package jkr.graphics.lib.oographix.builder.a;

import java.util.List;

import jkr.graphics.iLib.oographix.LineType;
import jkr.graphics.lib.oographix.elements.LineKR08;

import org.w3c.dom.Element;

public class LineBuilderKR08 extends ElementBuilderKR08 {

	/**
	 * Creates a LineKR08 from a <line id type isFilled color size> element whose <coordinates>
	 * child holds "x y; x y; ...". type is line (default), circle, square or char.
	 */
	public static LineKR08 createLine(Element lineElement) {
		// <coordinates> is required, and each entry needs both x and y.
		List<String[]> xy = parseEntries(getChildText(lineElement, "coordinates"), 2);
		LineKR08 line = new LineKR08(getId(lineElement), getColumn(xy, 0), getColumn(xy, 1));
		if (lineElement.hasAttribute("type")) {
			line.setLineType(LineType.getType(lineElement.getAttribute("type")));
		}
		if (lineElement.hasAttribute("isFilled")) {
			// Only "1" fills the points; "true" or "0" leave them unfilled.
			line.setPointFilled(lineElement.getAttribute("isFilled").trim().equals("1"));
		}
		setAttributes(line, lineElement);
		return line;
	}
}
