/*
 * An event carrying a text message that can be set and read.
 */
package jedt.w3.iLib.server;

public interface IServerEvent {

	void setMessage(String message);

	String getMessage();
}
