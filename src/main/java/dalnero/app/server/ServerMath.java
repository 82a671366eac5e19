package dalnero.app.server;

import java.util.Arrays;

import jkr.core.app.ApplicationFactory;
import jkr.parser.app.server.Server;
import dalnero.action.jmc.JmcAction;

/**
 * Entry point of the math server application.
 */
public class ServerMath extends Server {
		
	/**
	 * Key naming the output item of the server layout.
	 */
	public static final String KEY_SERVER_OUTPUT = "Output#ServerOutputItem";

	public static void main(String[] args) {
				
		// The refresh action reads the output item under JmcAction's key.
		JmcAction.KEY_OUTPUT_ITEM = KEY_SERVER_OUTPUT;

		// Only the console item from server.xml is listed by name; the three null arguments and
		// false are passed as given.
		ApplicationFactory.runApplication(
				"resources/dalnero/app/server/server.xml",
				"resources/dalnero/app/server/server.properties",
				null,
				null,
				null,
				Arrays.asList("Console#ServerConsoleItem"),
				false);

	}

}
