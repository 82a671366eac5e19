package jedt.w3.iApp.browser;

import jedt.w3.lib.client.NioClient;
import jedt.w3.lib.client.handler.RspHandler;

import jkr.core.iApp.IAbstractApplicationItem;

/**
 * This is the interface of a web client.<br>
 * <br>
 */
public interface IWebClientItem extends IAbstractApplicationItem {

	/**
	 * Sets the client used for network connections.
	 */
	void setNioClient(NioClient nioClient);

	/**
	 * Sets the handler that takes the responses.
	 */
	void setRspHandler(RspHandler rspHandler);

}
