/*
 * Extends the base run-code action by swapping in the JEcon load and run actions and exposing the
 * calculator as an output.
 */
package torralia.finance.jmc.app;

import torralia.calculator.LoadJEconCodeAction;
import torralia.calculator.RunJEconCodeAction;

public class RunCodeAction extends dalnero.action.jmc.run.RunCodeAction {

	public RunCodeAction() {
		super();
	}

	@Override
	protected void setRunCodeAction() {
		// The base setup runs first, because the lines below read codeParser, calculator and
		// outputs, which this subclass never assigns.
		super.setRunCodeAction();
		
		/** set load code action **/
		loadCodeAction = new LoadJEconCodeAction();
		loadCodeAction.setCodeParser(codeParser);
		loadCodeAction.setCalculator(calculator);
		
		/** set code running action **/
		runCodeAction = new RunJEconCodeAction();
		
		/** set automatic variables **/
		outputs.put(KEY_CALCULATOR, calculator);
	}

}
