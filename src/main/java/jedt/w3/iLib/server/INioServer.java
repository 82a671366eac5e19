package jedt.w3.iLib.server;

/**
 * Server on non-blocking sockets; requests are handed to workers by the server regime.
 */
public interface INioServer extends Runnable {

	void addServerEventListener(IServerEventListener listener);

	boolean isStopped();

	void setRunning(boolean isRunning);

	int getPort();

	/**
	 * Regime and log level match the console's setters of the same names.
	 */
	void setServerRegime(ServerRegime serverRegime);

	void setLogLevel(LogLevel logLevel);

	void setHostAddress(String hostAddress);

	void setPort(int port);

	void setBufferSize(int bufferSize);

	void setCharset(String charset);

	/**
	 * Keeps a value of the request being processed (request parameters, response).
	 */
	void setProcessingData(String key, String value);
}
