package jedt.w3.iAction.net;

import jedt.w3.iLib.net.ISocketConnection;

import jkr.core.iApp.IAbstractApplicationItem;

/**
 * This is the interface of an action to process a request and to set the response.<br>
 * <br>
 */
public interface ISocketConnectionAction {
	
	/**
	 * Supplies the connection that the response is sent back through.
	 */
	void setSocketConnection(ISocketConnection connection);

	void setApplicationItem(IAbstractApplicationItem item);

	/**
	 * Handles the data received on the connection with the given index and sets the response.
	 */
	void processRequest(String connectionIndex, String receivedData);

	/**
	 * Returns the response made by the last call to processRequest.
	 */
	String getResponse();

	ISocketConnection getSocketConnection();

}
