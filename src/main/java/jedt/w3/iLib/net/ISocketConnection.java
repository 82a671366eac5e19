package jedt.w3.iLib.net;

/**
 * Connection sending one request through a socket and reading the response.
 */
public interface ISocketConnection {

	void connect();

	void close();

	/**
	 * Sends the given request and returns the response read back.
	 */
	String processRequest(String request);

	void setHeader(String header);

	String getRequest();

	String getResponse();

	String getHeader();

	/** Index of the last response line read. */
	int getLineIndex();

	boolean isConnected();
}
