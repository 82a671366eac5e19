/*
 * Lists the selectable browsers, each with a display label; getBrowserList returns IE, the only
 * constant, in a fixed-size list.
 */
package jedt.w3.iApp.automate.ie.jiespot.gui;

import java.util.Arrays;
import java.util.List;

public enum BrowserName {

	IE("Internet Explorer");

	final String label;

	private BrowserName(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public static List<BrowserName> getBrowserList() {
		return Arrays.asList(new BrowserName[] { BrowserName.IE });

	}

}
