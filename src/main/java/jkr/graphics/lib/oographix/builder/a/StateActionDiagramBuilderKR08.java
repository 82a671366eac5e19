package jkr.graphics.lib.oographix.builder.a;

import java.util.ArrayList;
import java.util.List;

import jkr.graphics.lib.oographix.elements.StateActionDiagramKR08;

import org.w3c.dom.Element;

public class StateActionDiagramBuilderKR08 extends ElementBuilderKR08 {

	/**
	 * Creates a StateActionDiagramKR08 from a <diagramStateAction id color> element whose <data>
	 * holds one node per entry: "x y size A->{B:ab, C:ac}" is node A at (x, y) with edges to
	 * the nodes labelled B and C, the edges labelled ab and ac. Edges to unknown nodes are
	 * dropped.
	 */
	@SuppressWarnings("unchecked")
	public static StateActionDiagramKR08 createDiagram(Element diagramElement) {
		List<String[]> entries = parseEntries(getChildText(diagramElement, "data"), 4);
		int n = entries.size();
		String[] nodeLabels = new String[n];
		String[] edges = new String[n];
		int[] sizes = new int[n];
		List<String> labelList = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			// Only the first "->" separates the label from the edges. An entry without one is a
			// node with no edges.
			String[] node = entries.get(i)[3].split("->", 2);
			nodeLabels[i] = node[0].trim();
			// Braces are removed wherever they are, so "{B:ab, C:ac}" becomes "B:ab, C:ac".
			edges[i] = node.length > 1 ? node[1].replaceAll("[{}]", "") : "";
			// Fractional sizes are truncated toward zero: 7.9 gives 7.
			sizes[i] = (int) Double.parseDouble(entries.get(i)[2]);
			labelList.add(nodeLabels[i]);
		}
		List<Integer>[] sinks = new List[n];
		List<String>[] sinkLabels = new List[n];
		for (int i = 0; i < n; i++) {
			sinks[i] = new ArrayList<Integer>();
			sinkLabels[i] = new ArrayList<String>();
			for (String edge : edges[i].split(",")) {
				String[] sinkLabel = edge.split(":", 2);
				// An edge goes to the first node with that label. Unknown labels are dropped from
				// sinks and sinkLabels alike, keeping both lists the same length.
				int j = labelList.indexOf(sinkLabel[0].trim());
				if (j >= 0) {
					sinks[i].add(j);
					// An edge without ':' gets an empty label.
					sinkLabels[i].add(sinkLabel.length > 1 ? sinkLabel[1].trim() : "");
				}
			}
		}
		StateActionDiagramKR08 diagram = new StateActionDiagramKR08(getId(diagramElement),
				getColumn(entries, 0), getColumn(entries, 1), nodeLabels, sizes, sinks, sinkLabels);
		setAttributes(diagram, diagramElement);
		addAllLabels(diagram, diagramElement);
		return diagram;
	}
}
