/*
 * Market-index calculator with no behaviour beyond the shared CalculatorAPM setup.
 */
package torralia.finance.FSTP.lib.model.apm.calculator.index;

import torralia.finance.FSTP.lib.model.apm.calculator.CalculatorAPM;

public class CalculatorMktIndex extends CalculatorAPM {

	//****************** CONSTRUCTOR ********************//
	public CalculatorMktIndex() {
		super();
	}
	
}
