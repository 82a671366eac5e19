/*
 * A console parameters item whose constructor builds the file-tree, code-loading and code-running
 * actions; running the item triggers only the file-tree load.
 */
package torralia.finance.jmc.app;

import jkr.datalink.app.input.ParametersItem;

import dalnero.action.jmc.load.LoadCodeAction;
import dalnero.action.jmc.load.LoadFileTreeAction;

public class JFinanceConsoleItem extends ParametersItem {

	/** actions **/
	LoadFileTreeAction loadFileTreeAction;
	LoadCodeAction loadCodeAction;
	/**
	 * Resolves to the RunCodeAction subclass in this package, not the one in the imported run
	 * package.
	 */
	RunCodeAction runCodeAction;

	public JFinanceConsoleItem() {
		super();

		/** set status disabled **/
		addStatusPanel = false;

		/** create actions **/
		loadFileTreeAction = new LoadFileTreeAction();
		loadCodeAction = new LoadCodeAction();
		runCodeAction = new RunCodeAction();

	}

	/**
	 * The file-tree action is called with a null event, so it receives no event source.
	 */
	@Override
	public void runApplicationItem() {

		/** load file tree **/
		loadFileTreeAction.actionPerformed(null);
	}

}
