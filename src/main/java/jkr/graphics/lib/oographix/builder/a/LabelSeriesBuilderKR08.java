package jkr.graphics.lib.oographix.builder.a;

import java.util.List;

import jkr.graphics.lib.oographix.elements.LabelSeriesKR08;

import org.w3c.dom.Element;

public class LabelSeriesBuilderKR08 extends ElementBuilderKR08 {

	/**
	 * Creates a LabelSeriesKR08 from a <labelSeries id color size> element whose <data> holds
	 * "x y text; ..." (the text is the rest of the entry).
	 */
	public static LabelSeriesKR08 createLabelSeries(Element seriesElement) {
		// Limit 3 keeps spaces inside the text, so "1 2 hello world" gives the text "hello world".
		List<String[]> entries = parseEntries(getChildText(seriesElement, "data"), 3);
		String[] texts = new String[entries.size()];
		for (int i = 0; i < texts.length; i++) {
			// Every entry needs a text: "1 2" alone throws ArrayIndexOutOfBoundsException.
			texts[i] = entries.get(i)[2];
		}
		LabelSeriesKR08 series = new LabelSeriesKR08(getId(seriesElement), getColumn(entries, 0),
				getColumn(entries, 1), texts);
		setAttributes(series, seriesElement);
		addAllLabels(series, seriesElement);
		return series;
	}
}
