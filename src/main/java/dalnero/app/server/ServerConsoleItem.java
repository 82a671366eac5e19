/*
 * Extends the parser server console item by replacing its refresh action and adding actions that
 * load a file tree, load code and run code.
 */
package dalnero.app.server;

import dalnero.action.jmc.load.LoadCodeAction;
import dalnero.action.jmc.load.LoadFileTreeAction;
import dalnero.action.server.RefreshConsoleAction;
import dalnero.action.server.RunCodeAction;

/**
 * Specifies a console item for the server application
 */
public class ServerConsoleItem extends jkr.parser.app.server.ServerConsoleItem {
	
	protected LoadFileTreeAction loadFileTreeAction;
	protected LoadCodeAction loadCodeAction;
	protected RunCodeAction runCodeAction;
	
	public ServerConsoleItem() {
		super();
		// overrides parent class actions
		refreshAction = new RefreshConsoleAction();
		// new action
		loadFileTreeAction = new LoadFileTreeAction();
		loadCodeAction = new LoadCodeAction();
		runCodeAction = new RunCodeAction();
	}

	@Override
	public void runApplicationItem() {
		// initializations
		runCodeAction.setXlloopServer(xlloopServer);
		// Runs after the run-code action gets the server and before the parent's own run, loading
		// the file tree without an event.
		loadFileTreeAction.actionPerformed(null);
		super.runApplicationItem();
	}

}
