/*
 * Lists the parser choices, each with a display label; getParserList returns all three in
 * declaration order, in a fixed-size list.
 */
package jedt.w3.iApp.automate.ie.jiespot.gui;

import java.util.Arrays;
import java.util.List;

public enum ParserName {

	DEFAULT_PARSER("Default Parsers"), DOM_PARSER("DOM Parser"), SAX_PARSER("SAX Parser");

	final String label;

	private ParserName(String label) {
		this.label = label;
	}

	/**
	 * DEFAULT_PARSER yields the plural "Default Parsers".
	 */
	public String getLabel() {
		return label;
	}

	public static List<ParserName> getParserList() {
		return Arrays.asList(new ParserName[] { ParserName.DEFAULT_PARSER, ParserName.DOM_PARSER, ParserName.SAX_PARSER });
	}
}
