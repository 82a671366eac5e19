/*
 * Launches the server GUI by passing the layout XML and properties resource paths to
 * ApplicationFactory.runApplication, with the console item key as the item to run.
 */
package jkr.parser.app.server;

import java.util.Arrays;

import jkr.core.app.ApplicationFactory;

public class Server {

	// String
	public static final String KEY_SERVER_CONSOLE = "Console#" + "ServerConsoleItem";
	/**
	 * Keys have the form "Section#ClassName". ServerConsoleItem uses this key to find its config
	 * child.
	 */
	public static final String KEY_SERVER_CONFIG = "Config#" + "ServerConfigItem";


	/*-----------------------------------------------------------------------------------*
	 * MAIN
	 *-----------------------------------------------------------------------------------*/
	public static void main(String args[]) {

		ApplicationFactory.runApplication(
				"resources/jkr/parser/server/server.xml",
				"resources/jkr/parser/server/server.properties",
				null, null, null, Arrays.asList(KEY_SERVER_CONSOLE), false);
	}
}
