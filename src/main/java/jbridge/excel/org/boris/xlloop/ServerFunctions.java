package jbridge.excel.org.boris.xlloop;

import jbridge.excel.org.boris.xlloop.util.FunctionHandlerServer;

/**
 * Base of the classes whose static methods the servers publish; gives them the server that runs
 * the current call.
 */
public abstract class ServerFunctions {
	/** The server started last in this program; set by its constructor. */
	public static FunctionHandlerServer functionServer;
}
