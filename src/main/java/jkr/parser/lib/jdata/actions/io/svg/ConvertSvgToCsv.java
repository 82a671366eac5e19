/*
 * Reads an SVG chart with Batik and writes its polyline data as a CSV file with one x column and
 * one y column per polyline. It uses the height attribute of the first rect under a g element, and
 * the points attribute of each polyline under a g element. parseSvgFile rebuilds svgGraph through
 * readPolylineData, then writes rows sorted by x, scaling each y into the range set by setRangeY.
 * The output path and the scaling read fields set by setDestFolderPath and setRangeY, so those two
 * should be called before parseSvgFile.
 */
package jkr.parser.lib.jdata.actions.io.svg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.resolver.PathResolver;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

public class ConvertSvgToCsv {

	private String destFolderPath;
	private double ymin;
	private double ymax;

	/**
	 * Keyed by integer x, then by polyline index, holding the y value measured up from the bottom
	 * of the chart.
	 */
	private Map<Integer, Map<Integer, Integer>> svgGraph;

	public ConvertSvgToCsv() {

	}

	public void setDestFolderPath(String destFolderPath) {

		this.destFolderPath = PathResolver.getResourcePath(destFolderPath, this.getClass());
	}

	public void setRangeY(double ymin, double ymax) {

		this.ymin = ymin;
		this.ymax = ymax;
	}

	public void parseSvgFile(File svgFile) {

		svgGraph = new LinkedHashMap<Integer, Map<Integer, Integer>>();

		try {

			String parser = XMLResourceDescriptor.getXMLParserClassName();
			SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(parser);

			String uri = svgFile.toURI().toString();
			SVGDocument doc = (SVGDocument) factory.createDocument(uri);

			List<String> sheight = getNodeValue(doc, "rect", "g", "height");

			// Only the first matching rect is used; its height serves both to flip y and to scale
			// it.
			int height = Integer.parseInt(sheight.get(0).trim());
			List<String> pointsList = getNodeValue(doc, "polyline", "g", "points");

			int n = pointsList.size();
			int i = 0;

			for (String points : pointsList) {

				readPolylineData(svgGraph, i, points, height);
				i++;
			}

			String destFileName = svgFile.getName();

			// Drops the last four characters, so "plot.svg" becomes "plot" and the output is
			// "plot.csv" in the destination folder.
			String svgFileId = destFileName.substring(0, destFileName.length() - 4);

			String destFilePath = this.destFolderPath + "/" + svgFileId + ".csv";

			File destFile = new File(destFilePath);

			if (!destFile.exists()) {

				destFile.createNewFile();
			}

			// false means overwrite, so an existing CSV of the same name is replaced.
			FileOutputStream out = new FileOutputStream(destFile, false);
			StringBuilder sOut = new StringBuilder();
			sOut.append("x");

			// Header columns y0 to y(n-1) follow polyline order in the document.
			for (i = 0; i < n; i++) {

				sOut.append(",y" + i);
			}
			sOut.append("\n");

			List<Integer> xlist = new ArrayList<Integer>(svgGraph.keySet());
			// Sorting gives rows in ascending x, because the map holds x values in first-seen
			// order across all polylines.
			Collections.sort(xlist);
			for (Integer xi : xlist) {

				if (svgGraph.containsKey(xi)) {

					sOut.append(xi);

					Map<Integer, Integer> xilist = svgGraph.get(xi);

					for (i = 0; i < n; i++) {

						// A polyline with no point at this x leaves an empty cell, so the columns
						// stay aligned.
						if (xilist.containsKey(i)) {

							Integer yi = xilist.get(i);
							// Linear map from [0, height] to [ymin, ymax]; with height 200, ymin
							// 0, ymax 50 and yi 80, this gives 0 + 50*80/200 = 20.0.
							double yiadj = ymin + (ymax - ymin) * (yi + 0.0) / (height + 0.0);
							sOut.append("," + yiadj);
						} else {

							sOut.append(",");
						}
					}
					sOut.append("\n");
				}
			}

			out.write(sOut.toString().getBytes());
			out.flush();
			out.close();

			System.out.println("height = " + height);

			System.out.println("Conversion of svg data to csv data completed!");
		} catch (IOException ex) {

			ex.printStackTrace();
		}
	}

	private void readPolylineData(Map<Integer, Map<Integer, Integer>> svgGraph, int index, String data, int height) {

		data = data.replaceAll(",", "");
		// Tokens are read in pairs, so "10, 20 30, 40" becomes "10 20 30 40" and gives the points
		// (10,20) and (30,40).
		String[] sXY = data.split(" ");

		for (int i = 0; i < sXY.length; i += 2) {

			try {

				int x = Integer.parseInt(sXY[i].trim());
				// SVG y grows downward, so subtracting from height measures from the bottom: with
				// height 200, a point y of 150 becomes 50.
				int y = height - Integer.parseInt(sXY[i + 1].trim());

				if (!svgGraph.containsKey(x)) {

					svgGraph.put(x, new LinkedHashMap<Integer, Integer>());
				}

				Map<Integer, Integer> xsvgGraph = svgGraph.get(x);
				// A later point of the same polyline at the same x overwrites the earlier y.
				xsvgGraph.put(index, y);
			} catch (NumberFormatException e) {

				// A token that is not an integer drops only that pair, and the loop goes on with
				// the next one.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Get a list of value of the attribute with a given name of nodes with a given
	 * node
	 * name, which are under nodes with a given parent name in a given document.
	 */
	private List<String> getNodeValue(SVGDocument doc, String nodeTag, String parentNodeTag, String sAttr) {

		NodeList nodes = doc.getElementsByTagName(nodeTag);
		List<Node> nodeMatches = new ArrayList<Node>();
		int n = nodes.getLength();

		for (int i = 0; i < n; i++) {

			Node node = nodes.item(i);

			// Only direct children of a parentNodeTag element match, kept in document order.
			if (node.getParentNode().getNodeName().equals(parentNodeTag)) {

				nodeMatches.add(node);
			}
		}

		List<String> nodeValues = new ArrayList<String>();

		for (Node nodeMatch : nodeMatches) {

			NamedNodeMap grphNodeAttrs = nodeMatch.getAttributes();
			Node attrNode = grphNodeAttrs.getNamedItem(sAttr);
			String nodeValue = attrNode.getNodeValue();
			nodeValues.add(nodeValue);
		}

		return nodeValues;
	}

}
