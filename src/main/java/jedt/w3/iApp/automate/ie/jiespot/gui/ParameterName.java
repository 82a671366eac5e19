/*
 * Names four parameters, each with a display label; getParameterNameList returns BROWSER, PARSER,
 * LOG_LEVEL and STATUS_LEVEL in that order, in a fixed-size list.
 */
package jedt.w3.iApp.automate.ie.jiespot.gui;

import java.util.Arrays;
import java.util.List;

public enum ParameterName {

	BROWSER("browser"), PARSER("parser"), LOG_LEVEL("log level"), STATUS_LEVEL("status level");

	final String label;

	private ParameterName(String label) {
		this.label = label;
	}

	/**
	 * LOG_LEVEL yields "log level", with a space rather than its underscore.
	 */
	public String getLabel() {
		return label;
	}

	public static List<ParameterName> getParameterNameList() {
		return Arrays.asList(new ParameterName[] { ParameterName.BROWSER, ParameterName.PARSER, ParameterName.LOG_LEVEL, ParameterName.STATUS_LEVEL });
	}

}
