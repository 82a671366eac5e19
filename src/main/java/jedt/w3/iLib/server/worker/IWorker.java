/*
 * Contract for a request worker. The server fills this Runnable through these setters with the
 * worker manager, listener list, server, socket and request text, then starts it on a new thread.
 */
package jedt.w3.iLib.server.worker;

import java.nio.channels.SocketChannel;
import java.util.List;

import jedt.w3.iLib.server.INioServer;
import jedt.w3.iLib.server.IServerEventListener;
import jedt.w3.iLib.server.IWorkerManager;

/**
 * Processes one request of the server in its own thread.
 */
public interface IWorker extends Runnable {

	void setWorkerManager(IWorkerManager workerManager);

	void setServerEventListenerList(List<IServerEventListener> serverEventListenerList);

	void setNioServer(INioServer nioServer);

	void setSocketChanel(SocketChannel socketChanel);

	void setRequest(String request);
}
