/*
 * Parses graph XML into the CanvasKR08 that the constructor creates. createGraphInstance reads the
 * XML from a string or a file and builds a DOM document. buildGraph then walks the root's children
 * to size the canvas, configure the axes and add one element for each recognised child of each <g>
 * group. createElement hands each tag to its static builder; unknown tags yield null and are
 * skipped. Parse and read errors are printed rather than thrown, so the caller still receives the
 * canvas, possibly only partly filled.
 */
package jkr.graphics.lib.oographix.builder.a;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jkr.core.utils.DomUtils;
import jkr.graphics.iLib.oographix.AxisType;
import jkr.graphics.iLib.oographix.IElementKR08;
import jkr.graphics.lib.oographix.CanvasKR08;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Builds a CanvasKR08 from graph XML:
 * <canvas width height> with <xAxis isVisible> and <yAxis isVisible> (each with a <ticks>
 * child: type="default" computes the ticks, otherwise its text lists them) and <g> groups of
 * elements: line, chart, labelSeries, vectorField, diagramStateAction and set2d.
 */
public class GraphBuilderKR08 {

	/**
	 * A single canvas is filled by every createGraphInstance call, so repeated calls add their
	 * elements to the same canvas.
	 */
	private CanvasKR08 canvas;

	public GraphBuilderKR08() {
		canvas = new CanvasKR08();
	}

	/**
	 * @param xml the graph XML, or the path of a file holding it when isFileSrc is true
	 */
	public CanvasKR08 createGraphInstance(String xml, boolean isFileSrc) {
		try {
			// A string is encoded as UTF-8 bytes, while a file is passed as raw bytes and the
			// parser takes its encoding from the XML declaration.
			InputStream is = isFileSrc ? new FileInputStream(xml) : new ByteArrayInputStream(xml.getBytes("UTF-8"));
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// do not resolve external entities
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setXIncludeAware(false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse(is);
				buildGraph(document.getDocumentElement());
			} catch (SAXException sxe) {
				System.out.println(sxe.getMessage());
			} catch (ParserConfigurationException pce) {
				System.out.println(pce.getMessage());
			} finally {
				// The finally block closes the stream whether parsing succeeds or a SAX or
				// configuration error is caught; a failure while closing goes to the outer
				// IOException handler.
				is.close();
			}
		} catch (IOException ioe) {
			System.out.println("Could not read graph xml: " + ioe.getMessage());
		}
		return canvas;
	}

	private void buildGraph(Element canvasElement) {
		// The size is set only when both attributes are present; otherwise the canvas keeps its
		// own size.
		if (canvasElement.hasAttribute("width") && canvasElement.hasAttribute("height")) {
			canvas.setCanvasSize(Integer.parseInt(canvasElement.getAttribute("width").trim()),
					Integer.parseInt(canvasElement.getAttribute("height").trim()));
		}
		NodeList children = DomUtils.getNonTextChildNodes(canvasElement);
		for (int i = 0; i < children.getLength(); i++) {
			Element child = (Element) children.item(i);
			String name = child.getNodeName();
			if (name.equals("xAxis")) {
				setAxis(AxisType.X, child);
			} else if (name.equals("yAxis")) {
				setAxis(AxisType.Y, child);
			} else if (name.equals("g")) {
				NodeList elements = DomUtils.getNonTextChildNodes(child);
				for (int j = 0; j < elements.getLength(); j++) {
					IElementKR08 elm = createElement((Element) elements.item(j));
					if (elm != null) {
						canvas.addElement(elm);
					}
				}
			}
		}
	}

	private void setAxis(AxisType type, Element axisElement) {
		String visible = axisElement.getAttribute("isVisible").trim();
		// Visibility defaults to true: only "0" or "false" (in any case) hide the axis, so a
		// missing attribute, read as an empty string, shows it.
		canvas.setAxisVisible(type, !(visible.equals("0") || visible.equalsIgnoreCase("false")));
		NodeList children = DomUtils.getNonTextChildNodes(axisElement);
		for (int i = 0; i < children.getLength(); i++) {
			Element ticks = (Element) children.item(i);
			// A <ticks> element with type="default" leaves the canvas to compute the ticks; any
			// other <ticks> element replaces them with its listed values.
			if (ticks.getNodeName().equals("ticks") && !ticks.getAttribute("type").equals("default")) {
				// Values may be separated by whitespace, semicolons or both, e.g. "0 0.5; 1" gives
				// [0, 0.5, 1].
				String[] s = ticks.getTextContent().trim().split("[\\s;]+");
				double[] t = new double[s.length];
				for (int j = 0; j < s.length; j++) {
					t[j] = Double.parseDouble(s[j]);
				}
				canvas.setDefaultAxe(type, false);
				canvas.getAxis(type).setTicks(t);
			}
		}
	}

	private IElementKR08 createElement(Element element) {
		String name = element.getNodeName();
		if (name.equals("line")) {
			return LineBuilderKR08.createLine(element);
		} else if (name.equals("chart")) {
			return ChartBuilderKR08.createChart(element);
		} else if (name.equals("labelSeries")) {
			return LabelSeriesBuilderKR08.createLabelSeries(element);
		} else if (name.equals("vectorField")) {
			return VectorFieldBuilderKR08.createVectorField(element);
		} else if (name.equals("diagramStateAction")) {
			return StateActionDiagramBuilderKR08.createDiagram(element);
		} else if (name.equals("set2d")) {
			return Set2dBuilderKR08.createSet2d(element);
		}
		return null;
	}
}
