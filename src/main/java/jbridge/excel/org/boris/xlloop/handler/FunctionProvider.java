package jbridge.excel.org.boris.xlloop.handler;

/**
 * Lists the functions a handler publishes.
 */
public interface FunctionProvider {
	/**
	 * One FunctionInformation per published function, as sent in the function list.
	 */
	public FunctionInformation[] getFunctions();
}
