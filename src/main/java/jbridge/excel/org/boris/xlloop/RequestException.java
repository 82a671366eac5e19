package jbridge.excel.org.boris.xlloop;

/**
 * A call that cannot be answered; the server sends the message back as the call's value.
 */
@SuppressWarnings("serial")
public class RequestException extends Exception {
	/**
	 * The message is what the caller receives as the call's value.
	 */
	public RequestException(String message) {
		super(message);
	}
}
