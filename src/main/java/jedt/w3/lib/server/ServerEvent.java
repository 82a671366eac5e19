/*
 * Carries one text message from the server to its event listeners; the message starts out empty.
 */
package jedt.w3.lib.server;

import jedt.w3.iLib.server.IServerEvent;

public class ServerEvent implements IServerEvent {

	private String message = "";

	public ServerEvent() {
	}

	@Override
	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	}
}
