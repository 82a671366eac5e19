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
	 * stop the server, wait while it finishes work and then start it in a new thread
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Any failure is printed and swallowed, so a failed restart leaves the server stopped with
		// no other signal.
		try {
			xlloopServer.stop();
			
			// Polls every 500 ms with no upper bound; if the server never reports stopped, this
			// action blocks its caller forever.
			while (xlloopServer.isRunning()) {
				Thread.sleep(500);
			}
			
	        // The server runs on its own thread because run() does not return while serving.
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
