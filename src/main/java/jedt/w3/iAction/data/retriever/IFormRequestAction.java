package jedt.w3.iAction.data.retriever;

import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.Map;

/**
 * This is the interface of an action to request a web page.<br>
 * <br>
 */
public interface IFormRequestAction extends ActionListener {

	/**
	 * Sets the URL that the request is sent to.
	 */
	void setUrl(String urlRequest);

	/**
	 * Sets the request string that is sent with the URL.
	 */
	void setRequestData(String urlData);

	Map<String, String> getResultMap();

	String getMessage();

	/**
	 * Tells whether a request is still in progress, so callers can wait before reading the result.
	 */
	boolean isRunning();

	/**
	 * Listeners are told about changes while a request runs.
	 */
	void addPropertyChangeListener(PropertyChangeListener listener);	
}
