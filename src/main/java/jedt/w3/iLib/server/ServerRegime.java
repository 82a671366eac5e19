/*
 * Server regimes, each carrying the lowercase label that the server prints in its settings line.
 */
package jedt.w3.iLib.server;

public enum ServerRegime {
	ECHO("echo"), PROXY("proxy"), REDIRECT("redirect"), TASKS("tasks");

	private String label;

	private ServerRegime(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
