/*
 * Lists the log levels, each with a display label; getLogLevelList returns ERRORS then ALL in a
 * fixed-size list.
 */
package jedt.w3.iApp.automate.ie.jiespot.gui;

import java.util.Arrays;
import java.util.List;

public enum LogLevel {

	ERRORS("Errors"), ALL("All");

 	final String label;

	private LogLevel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public static List<LogLevel> getLogLevelList() {
		return Arrays.asList(new LogLevel[] { LogLevel.ERRORS, LogLevel.ALL });

	}
}
