/*
 * Fixed texts for three request stages: sent, response received, and being processed.
 */
package jedt.w3.iLib.server;

public enum ServerEventMessage {
	REQUEST_SEND("request is sent"), RESPONSE_RECEIVED("response is received"), REQUEST_IS_PROCESSED(
			"request is being processed");

	private String message;

	private ServerEventMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
