package jbridge.excel.org.boris.xlloop;

/**
 * The session a call comes from: the calling user, the host it runs on and the key the client
 * sent when the session opened.
 */
public interface IFunctionContext {
	/**
	 * All three describe the session, so every call from one session sees the same values.
	 */
	public String getUser();

	public String getHost();

	public String getUserKey();
}
