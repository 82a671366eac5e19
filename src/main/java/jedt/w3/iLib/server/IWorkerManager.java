package jedt.w3.iLib.server;

import java.nio.channels.SocketChannel;

/**
 * Takes the data a worker made and sends it back through the server to the socket of the request.
 */
public interface IWorkerManager {

	/**
	 * socket names the request's connection; data is the text to send back.
	 */
	void addDataEvent(INioServer server, SocketChannel socket, String data);
}
