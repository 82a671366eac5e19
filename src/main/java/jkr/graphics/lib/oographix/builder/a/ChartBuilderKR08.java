package jkr.graphics.lib.oographix.builder.a;

import java.util.List;

import jkr.graphics.lib.oographix.elements.ChartKR08;

import org.w3c.dom.Element;

public class ChartBuilderKR08 extends ElementBuilderKR08 {

	/**
	 * Creates a ChartKR08 from a <chart type id color> element. A bar chart (default) reads
	 * "x height; ..." from <data>; a pie chart reads the shares "p; p; ..." and takes its centre
	 * and radius from the xc, yc and r attributes. <labels> children label the bars or slices.
	 */
	public static ChartKR08 createChart(Element chartElement) {
		String id = getId(chartElement);
		String data = getChildText(chartElement, "data");
		ChartKR08 chart;
		// A missing type reads as "", which builds a bar chart; "Pie" matches in any case.
		if (chartElement.getAttribute("type").trim().equalsIgnoreCase("pie")) {
			// Limit 1 keeps each entry whole, so every entry must be a single number.
			double[] shares = getColumn(parseEntries(data, 1), 0);
			// A missing xc, yc or r parses from "" and throws NumberFormatException.
			chart = new ChartKR08(id, Double.parseDouble(chartElement.getAttribute("xc")),
					Double.parseDouble(chartElement.getAttribute("yc")),
					Double.parseDouble(chartElement.getAttribute("r")), shares);
		} else {
			List<String[]> xh = parseEntries(data, 2);
			chart = new ChartKR08(id, getColumn(xh, 0), getColumn(xh, 1));
		}
		setAttributes(chart, chartElement);
		addAllLabels(chart, chartElement);
		return chart;
	}
}
