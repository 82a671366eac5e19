package jedt.w3.lib.server;

import java.nio.channels.SocketChannel;

import jedt.w3.iLib.server.INioServer;
import jedt.w3.iLib.server.IWorkerManager;

/**
 * Queues the data made by the workers on the server, which writes it to the socket of the request.
 */
public class WorkerManager implements IWorkerManager {

	@Override
	public void addDataEvent(INioServer server, SocketChannel socket, String data) {
		// Only a NioServer is accepted. Any other INioServer fails this cast.
		NioServer nioServer = (NioServer) server;
		// Text is encoded with the server's charset. Null becomes zero bytes, and the connection
		// is still closed after that write.
		addDataEvent(nioServer, socket, data == null ? new byte[0] : data.getBytes(nioServer.getCharset()));
	}

	public void addDataEvent(NioServer server, SocketChannel socket, byte[] data) {
		server.send(socket, data == null ? new byte[0] : data);
	}
}
