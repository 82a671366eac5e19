/*
 * Builds a vector field element from a DOM `<g>` element. Each child named "data" has its text
 * parsed into parallel arrays of start points and directions, and a VectorFieldKR08 is made from
 * them, colored from the `<g>` element's "color" attribute. Children named "labels" go to
 * addLabels together with the most recently built field. A later "data" child replaces the field
 * from an earlier one. A parse failure is caught, leaving the previous field, or null, in place.
 */
package jkr.graphics.lib.oographix.builder.a;

import java.util.Random;

import jkr.core.utils.DomUtils;
import jkr.graphics.lib.oographix.elements.VectorFieldKR08;
import jkr.guibuilder.lib.util.AttributeConverter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VectorFieldBuilderKR08 extends ElementBuilderKR08 {

	/**
	 * Creates VectorFieldKR08 object from provided <g> element.
	 * 
	 * @param gElement input DOM element
	 * @return output VectorFieldKR08 object
	 */
	public static VectorFieldKR08 createVectorField(Element gElement) {

		// Stays null unless at least one "data" child parses fully, and null is then what the
		// method returns.
		VectorFieldKR08 vectorField = null;

		double[] x0 = new double[0];
		double[] y0 = new double[0];
		double[] xdir = new double[0];
		double[] ydir = new double[0];

		String id = gElement.getAttribute("id");

		if (id == null) {
			Random rnd = new Random();
			id = "" + rnd.nextDouble();
		}

		NodeList gChildren = DomUtils.getNonTextChildNodes(gElement);

		int ni = gChildren.getLength();

		for (int j = 0; j < ni; j++) {

			Element gChildElement = (Element) gChildren.item(j);

			if (gChildElement.getNodeName().equals("data")) {

				try {
					Node coorTextElement = gChildElement.getFirstChild();

					String sxy = coorTextElement.getNodeValue();
					// Records are separated by ";", and split drops trailing empty strings. So "1
					// 2 3 4;" yields one record, while empty text yields one empty record whose
					// parse throws and is caught.
					String[] data = sxy.split(";");
					int m = data.length;

					x0 = new double[m];
					y0 = new double[m];
					xdir = new double[m];
					ydir = new double[m];

					for (int mi = 0; mi < m; mi++) {
						// Whitespace runs become single spaces so split(" ") gives clean tokens.
						// For example, " 1  2\t3 4 " becomes x0=1, y0=2, xdir=3, ydir=4. Tokens
						// past the fourth are ignored, and fewer than four throw
						// IndexOutOfBoundsException.
						data[mi] = data[mi].trim().replaceAll("[\\s]++", " ");
						String[] data_i = data[mi].split(" ");
						x0[mi] = Double.parseDouble(data_i[0].trim().replaceAll(
								"[\\s\\t\\n]", ""));
						y0[mi] = Double.parseDouble(data_i[1].trim().replaceAll(
								"[\\s\\t\\n]", ""));
						xdir[mi] = Double.parseDouble(data_i[2].trim().replaceAll(
								"[\\s\\t\\n]", ""));
						ydir[mi] = Double.parseDouble(data_i[3].trim().replaceAll(
								"[\\s\\t\\n]", ""));
					}

					vectorField = new VectorFieldKR08(id, x0, y0, xdir, ydir);

					String color = gElement.getAttribute("color");
					vectorField.setColor(AttributeConverter.convertToColor(color));

				} catch (ClassCastException | NullPointerException | NumberFormatException
						| IndexOutOfBoundsException e) {
				}
			}

			// vectorField here is whatever the latest successful "data" child produced, so a
			// labels child placed before any data child is given null.
			if (gChildElement.getNodeName().equals("labels")) {
				addLabels(vectorField, gChildElement);
			}
		}

		return vectorField;
	}
}
