/*
 * Sends the request text back unchanged through the manager to the channel it came from.
 */
package jedt.w3.lib.server.worker;

public class EchoWorker extends Worker{

	public EchoWorker(){
		
	}


	/**
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		workerManager.addDataEvent(nioServer, socketChannel, request);
	}

}
