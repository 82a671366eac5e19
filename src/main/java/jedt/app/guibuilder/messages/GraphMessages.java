/*
 * Supplies the help texts for a graph-building button through static getters.
 */
package jedt.app.guibuilder.messages;

public class GraphMessages {

	static
	private String buildGraph = 
		"<div style='font-size: 12;'>" 
		+
		"<br>" 
		+
		"Press the button to generate a java graph that corresponds to a given xml description. The xml description must comply with the corresponding schema. You can edit the xml description to try different features of the graph generating package."
		+
		"</div>";

	/**
	 * Empty, so callers get "" rather than null when asking for the F2 text.
	 */
	static
	private String buildGraphF2 = 
		"";
	
	public static String getBuildGraph() {
		return buildGraph;
	}


	public static String getBuildGraphF2() {
		return buildGraphF2;
	}
}
