/*
 * Lists the status levels, each with a display label.
 */
package jedt.w3.iApp.automate.ie.jiespot.gui;

import java.util.Arrays;
import java.util.List;

public enum StatusLevel {

	STEPS_BRIEF("Steps: brief"), STEPS_DETAILED("Steps: detailed");

	final String label;

	private StatusLevel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Returns all status levels.<br>
	 * <br>
	 */
	public static List<StatusLevel> getStatusLevelList() {
		// The list comes from Arrays.asList, so its size is fixed: add or remove throws
		// UnsupportedOperationException, while set writes through to the backing array.
		return Arrays.asList(new StatusLevel[] { StatusLevel.STEPS_BRIEF, StatusLevel.STEPS_DETAILED});
	}
}
