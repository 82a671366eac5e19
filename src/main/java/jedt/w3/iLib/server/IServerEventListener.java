/*
 * Callback through which each server event is passed to a listener.
 */
package jedt.w3.iLib.server;

public interface IServerEventListener {

	void processServerEvent(IServerEvent e);
}
