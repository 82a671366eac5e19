/*
 * Base for workers that turn one request from a socket channel into a reply. Subclasses need the
 * manager, server, channel and request set through the setters before run; they read these
 * protected fields and hand their reply to the manager. processEvent broadcasts progress text to
 * the injected listeners.
 */
package jedt.w3.lib.server.worker;

import java.nio.channels.SocketChannel;
import java.util.List;

import jedt.w3.iLib.server.INioServer;
import jedt.w3.iLib.server.IServerEvent;
import jedt.w3.iLib.server.IServerEventListener;
import jedt.w3.iLib.server.IWorkerManager;
import jedt.w3.iLib.server.worker.IWorker;
import jedt.w3.lib.server.ServerEvent;

public abstract class Worker implements IWorker{

	protected IWorkerManager workerManager;

	private List<IServerEventListener> serverEventListenerList;
	
	protected INioServer nioServer;

	protected SocketChannel socketChannel;

	protected String request;

	public Worker(){

	}



	public void setWorkerManager(IWorkerManager workerManager){
		this.workerManager = workerManager;
	}
	
	public void setServerEventListenerList(List<IServerEventListener> serverEventListenerList){
		this.serverEventListenerList = serverEventListenerList;
	}
	
	public void setNioServer(INioServer nioServer){
		this.nioServer = nioServer;
	}
	
	public void setSocketChanel(SocketChannel socketChanel){
		this.socketChannel = socketChanel;
	}

	public void setRequest(String request){
		this.request = request;
	}
	
	protected void processEvent (String message){
		IServerEvent e = new ServerEvent();
		e.setMessage(message);
		// Every listener gets the same event object, and the listener list must have been set
		// first.
		for (IServerEventListener listener : serverEventListenerList){
			listener.processServerEvent(e);
		}
		
 	}

}
