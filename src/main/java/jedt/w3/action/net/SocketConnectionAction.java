/*
 * Sends a header and request over an ISocketConnection on a background daemon thread while a
 * second daemon thread reports progress to the application item. processRequest stores the header
 * and request and starts ConnectionFeedback. That thread starts Connection and then, every 100 ms
 * while isRunning is true, posts the connection state and line count. Connection blocks on the
 * socket call and stores the reply for getResponse. It then clears isRunning to end the polling
 * loop and posts a completion message.
 */
package jedt.w3.action.net;

import jedt.w3.iAction.net.ISocketConnectionAction;
import jedt.w3.iLib.net.ISocketConnection;

import jkr.annotations.thread.Message;
import jkr.core.iApp.IAbstractApplicationItem;

public class SocketConnectionAction implements ISocketConnectionAction {

	private String header;
	private String request;
	private String response;
	private ISocketConnection socketConnection;
	private IAbstractApplicationItem applicationItem;

	private boolean isRunning = false;

	@Message
	String message;

	@Override
	public void setSocketConnection(ISocketConnection socketConnection) {
		this.socketConnection = socketConnection;
	}

	@Override
	public void setApplicationItem(IAbstractApplicationItem applicationItem) {
		this.applicationItem = applicationItem;
	}

	@Override
	public void processRequest(String header, String request) {
		this.header = header;
		this.request = request;

		Thread connectionThread = new Thread(new ConnectionFeedback());
		connectionThread.setDaemon(true);
		connectionThread.start();
	}

	@Override
	public String getResponse() {
		return response;
	}

	@Override
	public ISocketConnection getSocketConnection() {
		return socketConnection;
	}

	private class ConnectionFeedback implements Runnable {

		@Override
		public void run() {
			
			isRunning = true;
			Thread connectionThread = new Thread(new Connection());
			connectionThread.setDaemon(true);
			connectionThread.start();

			while (isRunning) {
				if (isRunning) {
					// getLineIndex() plus one is shown as the number of lines read so far.
					message = "is connected=" + socketConnection.isConnected()
							+ "; number of lines read=" + (1 + socketConnection.getLineIndex());
					applicationItem.setMessage(message, true);
					applicationItem.repaint();
				}

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	private class Connection implements Runnable {

		@Override
		public void run() {			
			// The header is separated from the body by a blank line (CRLF CRLF), and the body ends
			// with CRLF.
			response = socketConnection.processRequest(header + "\r\n\r\n" + request + "\r\n");
			isRunning = false;
			message = "request completed. Number of lines returned = " + (socketConnection.getLineIndex() + 1);
			applicationItem.setMessage(message, true);
			applicationItem.repaint();
		}

	}

}
