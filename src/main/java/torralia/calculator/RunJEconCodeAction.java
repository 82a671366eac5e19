package torralia.calculator;

import jkr.parser.iLib.math.calculator.ICalculator;

import dalnero.action.jmc.run.RunJMathCodeAction;

public class RunJEconCodeAction extends RunJMathCodeAction {

	
	/**
	 * Sets the calculator engine to be used
	 */
	@Override
	public void setCalculator(ICalculator calculator) {
		
		// Only passes through to the base class; nothing extra is configured.
		super.setCalculator(calculator);
		
	}
}
