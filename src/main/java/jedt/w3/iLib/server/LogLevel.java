/*
 * Two log levels, each carrying a lowercase text label.
 */
package jedt.w3.iLib.server;

public enum LogLevel {
	STANDARD("standard"), VERBOSE("verbose");

	private String label;

	private LogLevel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
