/*
 * Base for response handlers that run on their own thread: run polls every 100 ms until
 * setResponse delivers bytes, then calls the subclass's handleResponse. isProcessing is true from
 * the start of run until handleResponse returns.
 */
package jedt.w3.lib.client.handler;

import java.nio.charset.Charset;

public abstract class RspHandler implements Runnable {
	
    protected byte[] response = null;

	protected boolean isWaiting;
	
	protected boolean isProcessing;
	
	protected Charset utf8 = Charset.forName("UTF-8");

	public RspHandler() {
		isWaiting = false;
		isProcessing = false;
	}

	public synchronized void setResponse(byte[] response) {
		this.response = response;
		// Clearing isWaiting ends the polling loop in run, which then hands the stored response to
		// handleResponse.
		isWaiting = false;
	}
	
	public void run() {
		isWaiting = true;
		isProcessing = true;
		// poll until setResponse() delivers the data
		while (isWaiting) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		handleResponse();
		isProcessing = false;
	}

	public abstract void handleResponse();
	
	public boolean isProcessing() {
		return isProcessing;
	}

	public byte[] getResponse() {
		return response;
	}
}
