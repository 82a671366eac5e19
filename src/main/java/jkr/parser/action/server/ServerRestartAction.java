package jkr.parser.action.server;

import java.awt.event.ActionEvent;

import jkr.core.app.AbstractApplicationAction;
import jkr.parser.lib.server.XlloopServer;

/**
 * The Action to restart the server
 *
 */
public class ServerRestartAction extends AbstractApplicationAction {
	private XlloopServer xlloopServer;
	
	/**
	 * Set for the component the server to restart
	 */
	public void setXlloopServer(XlloopServer xlloopServer) {
		this.xlloopServer = xlloopServer;
	}
	
	/**
	 * Get current server (also can be null)
	 * 
	 * @return
	 */
	public XlloopServer getXlloopServer() {
		return xlloopServer;
	}
	
	/**
	 * The method to restart the server.
	 * 
	 * stop the server, then in a new thread wait while it finishes work and start it again
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Any failure is printed and swallowed, so a failed restart leaves the server stopped with
		// no other signal.
		try {
			xlloopServer.stop();
			
	        // The server runs on its own thread because run() does not return while serving; the
	        // wait for the old server to stop is done there too, so the caller is not blocked.
	        Runnable processThread = new ProcessThread();
			Thread thread = new Thread(processThread);
			thread.start();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected class ProcessThread implements Runnable {
		@Override
		public void run() {
			try {
				// Polls every 500 ms with no upper bound; if the server never reports stopped, this
				// thread waits forever and the server is not started again.
				while (xlloopServer.isRunning()) {
					Thread.sleep(500);
				}
				
				// Guards against starting a second instance if another restart already brought the
				// server back up.
				if (!xlloopServer.isRunning()) {
					xlloopServer.initialize();
					xlloopServer.run();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
