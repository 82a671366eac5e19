/*
 * Calculator with no members beyond those inherited from CalculatorAPM.
 */
package torralia.finance.FSTP.lib.model.apm.calculator.risk;

import torralia.finance.FSTP.lib.model.apm.calculator.CalculatorAPM;

public class RiskCalculator extends CalculatorAPM {

	
}
