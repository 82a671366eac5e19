package torralia.finance.lib.server.action;

import torralia.calculator.LoadJEconCodeAction;

/**
 * The {@code RunCodeAction} loads code into dalnero's {@code ICalculator} 
 * calculator.
 *
 */
public class RunCodeAction extends dalnero.action.server.RunCodeAction {
	
	@Override
	protected void setRunCodeAction() {
		// The parent sets up its action first; its load action is then replaced with a JEcon
		// loader.
		super.setRunCodeAction();
		
		loadCodeAction = new LoadJEconCodeAction();
		// The new loader is given the parser and calculator prepared by the parent, so it runs
		// code against the same calculator.
		loadCodeAction.setCodeParser(codeParser);
		loadCodeAction.setCalculator(calculator);
	}
}
