package jbridge.excel.org.boris.xlloop.util;

import jbridge.excel.org.boris.xlloop.IFunctionContext;

/**
 * The session of one connection: the client's host, and the user and key the client gave when it
 * opened the session (null until then).
 */
public class FunctionContext implements IFunctionContext {
	private final String host;
	private String user;
	private String userKey;

	public FunctionContext(String host) {
		this.host = host;
	}

	/**
	 * Package-private, so only the server's Initialize request sets it. A later call replaces both
	 * values, and a missing argument gives null.
	 */
	void setUser(String user, String userKey) {
		this.user = user;
		this.userKey = userKey;
	}

	public String getUser() {
		return user;
	}

	public String getHost() {
		return host;
	}

	public String getUserKey() {
		return userKey;
	}
}
