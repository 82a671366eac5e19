/*
 * Contract for an action that is given a calculator, runs it, and returns its output as a string.
 * The display index range is set separately.
 */
package jkr.parser.iAction.jmc;

import jkr.parser.iLib.math.calculator.ICalculator;

public interface IRunCodeAction {


	void setCalculator(ICalculator calculator);

	void setDisplayIndices(int startIndex, int endIndex);


	// Run
	void runCalculator();


	// Output Display
	String displayOutput(boolean outputVisualized, boolean isLocalized, int MAX_LINE);
}
