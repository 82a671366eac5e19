package torralia.finance.lib.server.app;

import torralia.finance.lib.server.action.RunCodeAction;

/**
 * The {@code ServerConsoleItem} is a class defining a server console display item 
 * in DALNERO application.
 *
 */
public class ServerConsoleItem extends dalnero.app.server.ServerConsoleItem {
	
	public ServerConsoleItem() {
		super();
		// Swaps in the finance RunCodeAction so console code is loaded through the JEcon loader.
		runCodeAction = new RunCodeAction();
	}
}
