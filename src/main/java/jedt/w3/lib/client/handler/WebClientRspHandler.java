package jedt.w3.lib.client.handler;

import jkr.core.iApp.IAbstractApplicationItem;

/**
 * Hands the response of the web client's request to the client item, which shows it as "text".
 */
public class WebClientRspHandler extends RspHandler {

	private IAbstractApplicationItem webClientItem;

	public void setWebClientItem(IAbstractApplicationItem webClientItem) {
		this.webClientItem = webClientItem;
	}

	@Override
	public void handleResponse() {
		// The bytes are decoded with the handler's utf8 charset.
		webClientItem.setAttribute("text", new String(response, utf8));
	}
}
