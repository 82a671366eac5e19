package jkr.graphics.lib.oographix.builder.a;

import java.util.List;

import jkr.graphics.lib.oographix.elements.Set2dKR08;

import org.w3c.dom.Element;

public class Set2dBuilderKR08 extends ElementBuilderKR08 {

	/**
	 * Creates a Set2dKR08 from a <set2d id> element whose <data> holds the points "x y z; ...",
	 * coloured by their value z.
	 */
	public static Set2dKR08 createSet2d(Element setElement) {
		List<String[]> xyz = parseEntries(getChildText(setElement, "data"), 3);
		Set2dKR08 set = new Set2dKR08(getId(setElement));
		set.setX(getColumn(xyz, 0));
		set.setY(getColumn(xyz, 1));
		set.setZ(getColumn(xyz, 2));
		// This runs once X, Y and Z are all set, and every entry needs all three numbers.
		set.updateElement();
		return set;
	}
}
