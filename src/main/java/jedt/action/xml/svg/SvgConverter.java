/*
 * Parses an SVG file into grid lines and polylines, then turns each polyline into a table row on
 * demand. loadSvgFile must run before the getters: it resets the x grid and polylines and sets y
 * and height. The axis range only enters when getPolylineData rescales, interpolating each
 * polyline at each grid x and mapping the top of the plot area to y2 and the bottom to y1.
 */
package jedt.action.xml.svg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jedt.iAction.xml.svg.ISvgConverter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the data back from a line chart drawn in SVG. The plot area is bounded by the horizontal
 * grid lines (or, without them, by the picture height); the vertical grid lines give the x grid.
 * Each polyline gives one row: its y at each x of the grid, rescaled to the vertical axis range
 * (NaN where the polyline does not reach that x).
 */
public class SvgConverter implements ISvgConverter {

	/**
	 * The default range is 0 to 1, so without setVerticalAxisRange a row gives the fraction of
	 * plot height measured from the bottom.
	 */
	private double y1 = 0;
	private double y2 = 1;
	private int y;
	private int height;
	private List<Integer> xGrid = new ArrayList<Integer>();
	private List<List<double[]>> polylines = new ArrayList<List<double[]>>();

	@Override
	public void setVerticalAxisRange(double y1, double y2) {
		this.y1 = y1;
		this.y2 = y2;
	}

	@Override
	public void loadSvgFile(String filePath) {
		xGrid = new ArrayList<Integer>();
		polylines = new ArrayList<List<double[]>>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new File(filePath));

			TreeSet<Integer> xs = new TreeSet<Integer>();
			TreeSet<Integer> ys = new TreeSet<Integer>();
			NodeList lines = document.getElementsByTagName("line");
			for (int i = 0; i < lines.getLength(); i++) {
				Element line = (Element) lines.item(i);
				double lx1 = number(line, "x1"), lx2 = number(line, "x2");
				double ly1 = number(line, "y1"), ly2 = number(line, "y2");
				// A line is vertical when its x values agree and its y values differ, and
				// horizontal the other way round; slanted lines and single points are ignored.
				// Positions are rounded to whole pixels, so lines a fraction of a pixel apart
				// merge in the sets.
				if (lx1 == lx2 && ly1 != ly2) {
					xs.add((int) Math.round(lx1));
				} else if (ly1 == ly2 && lx1 != lx2) {
					ys.add((int) Math.round(ly1));
				}
			}

			NodeList polys = document.getElementsByTagName("polyline");
			for (int i = 0; i < polys.getLength(); i++) {
				// Coordinates may be separated by spaces, commas or both. An odd trailing value is
				// dropped, e.g. "0,10 5" gives the single point (0,10).
				String[] coords = ((Element) polys.item(i)).getAttribute("points").trim().split("[\\s,]+");
				List<double[]> points = new ArrayList<double[]>();
				for (int j = 0; j + 1 < coords.length; j += 2) {
					points.add(new double[] { Double.parseDouble(coords[j]), Double.parseDouble(coords[j + 1]) });
				}
				polylines.add(points);
				// Without vertical grid lines, polyline x values form the grid. If the file has
				// line elements but none vertical, xs is filled by the first polyline and later
				// ones add nothing; only a file with no line elements at all adds every polyline's
				// x values.
				if (lines.getLength() == 0 || xs.isEmpty()) {
					for (double[] p : points) {
						xs.add((int) Math.round(p[0]));
					}
				}
			}
			xGrid.addAll(xs);

			// The outermost horizontal lines bound the plot: lines at 20, 120 and 220 give y 20
			// and height 200. With fewer than two, the area starts at 0 and spans the root
			// element's height attribute.
			if (ys.size() >= 2) {
				y = ys.first();
				height = ys.last() - ys.first();
			} else {
				y = 0;
				height = (int) Math.round(number(document.getDocumentElement(), "height"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<List<Double>> getPolylineData() {
		List<List<Double>> data = new ArrayList<List<Double>>();
		for (List<double[]> points : polylines) {
			List<Double> row = new ArrayList<Double>();
			for (int x : xGrid) {
				double py = interpolate(points, x);
				// With y 20, height 200 and range 0 to 100, pixel 70 gives 100 - 50/200*100 = 75.
				// A zero height gives NaN instead of a division by zero.
				row.add(Double.isNaN(py) || height == 0 ? Double.NaN : y2 - (py - y) / height * (y2 - y1));
			}
			data.add(row);
		}
		return data;
	}

	@Override
	public List<Integer> getXGrid() {
		return xGrid;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getY() {
		return y;
	}

	private double interpolate(List<double[]> points, double x) {
		for (int j = 0; j < points.size(); j++) {
			double[] p = points.get(j);
			// A point within half a pixel of x is used as it is. Otherwise the first segment
			// strictly spanning x, in either direction, is interpolated: (0,10) to (10,30) at x 5
			// gives 20.
			if (Math.abs(p[0] - x) < 0.5) {
				return p[1];
			}
			if (j > 0) {
				double[] q = points.get(j - 1);
				if ((q[0] < x && x < p[0]) || (p[0] < x && x < q[0])) {
					return q[1] + (p[1] - q[1]) * (x - q[0]) / (p[0] - q[0]);
				}
			}
		}
		return Double.NaN;
	}

	private double number(Element element, String name) {
		// Keeps only digits, dots, signs and exponent marks, so "100px" reads as 100. A missing
		// attribute gives 0.
		String value = element.getAttribute(name).replaceAll("[^0-9.eE+\\-]", "");
		return value.isEmpty() ? 0 : Double.parseDouble(value);
	}
}
