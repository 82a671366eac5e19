/*
 * Provides three HTML help texts for the table-building buttons via static getters; the F2 text is
 * empty.
 */
package jedt.app.guibuilder.messages;

public class TableMessages {

	/**
	 * Button text listing three actions on the xml table description: view, edit, and generate a
	 * java table.
	 */
	static
	private String xmlTable = 
		"<div style='font-size: 12;'>" 
		+
		"<br>" 
		+
		"Press the button to "
		+
		"<ul style='list-style-type:lower-roman;'>"	
		+
		"<li> view the xml desription of a table;" 
		+
		"<li> edit the xml desription of a table;" 
		+
		"<li> generate a java table that corresponds to the description"
		+
		"</ul> "
		+
		"</div>";

	static
	private String buildTable = 
		"<div style='font-size: 12;'>" 
		+
		"<br>" 
		+
		"Press the button to generate a java table that corresponds to a given xml description. The xml description must comply with the corresponding schema. You can edit the xml description to try different features of the table generating package."
		+
		"</div>";

	/**
	 * Empty, so callers receive "" rather than null.
	 */
	static
	private String buildTableF2 = 
		"";
		
		
	public static String getXmlTable() {
		return xmlTable;
	}

	public static String getBuildTable() {
		return buildTable;
	}


	public static String getBuildTableF2() {
		return buildTableF2;
	}

}
