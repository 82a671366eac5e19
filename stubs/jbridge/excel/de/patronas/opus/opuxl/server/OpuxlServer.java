// Stand-in for the OPUXL spreadsheet bridge server (outside code that no registry serves): it
// publishes the annotated methods through the project's own XLLoop protocol server on loopback.
package jbridge.excel.de.patronas.opus.opuxl.server;

import java.util.Map;

import jbridge.excel.org.boris.xlloop.IFunction;
import jbridge.excel.org.boris.xlloop.util.FunctionHandlerServer;

/**
 * Serves the functions of a {@link FunctionHandler} on the loopback port given by the system
 * property opuxl.port (default {@link FunctionHandlerServer#DEFAULT_PORT}).
 */
public class OpuxlServer extends FunctionHandlerServer {

	public OpuxlServer(FunctionHandler functionHandler) {
		for (Map.Entry<String, IFunction> e : functionHandler.getFunctions().entrySet())
			rfh.add(e.getKey(), e.getValue());
		info.add(functionHandler.getInformation());
		setPort(Integer.getInteger("opuxl.port", DEFAULT_PORT));
	}

	/** Starts serving in a thread of its own. */
	public void start() {
		new Thread(new Runnable() {
			public void run() {
				try {
					OpuxlServer.this.run();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, "opuxl-server").start();
	}
}
