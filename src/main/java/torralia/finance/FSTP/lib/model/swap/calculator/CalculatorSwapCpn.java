/*
 * Subclass of CalculatorInterpolation that declares no members of its own.
 */
package torralia.finance.FSTP.lib.model.swap.calculator;

import torralia.finance.FSTP.lib.calculator.CalculatorInterpolation;

public class CalculatorSwapCpn extends CalculatorInterpolation {
	
}
