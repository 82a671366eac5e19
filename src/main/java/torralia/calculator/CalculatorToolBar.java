/*
 * Builds the parent toolbar, then swaps in JEcon load and run actions and gives the load action
 * the inherited parser and calculator.
 */
package torralia.calculator;

public class CalculatorToolBar extends dalnero.app.jedit.plugins.calculator.CalculatorToolBar {
	
	public CalculatorToolBar() {
		super();
	}
	
	public void setToolBar() {
		
		super.setToolBar();
		
		loadCodeAction = new LoadJEconCodeAction();
		
		loadCodeAction.setCodeParser(codeParser);
		loadCodeAction.setCalculator(calculator);
		
		runCodeAction = new RunJEconCodeAction();

	}
}
