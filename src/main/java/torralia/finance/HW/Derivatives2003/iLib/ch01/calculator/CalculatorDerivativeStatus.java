/*
 * Lists the stages a derivative calculator can be in, from reset through tree, price, delta and
 * rho builds, each with a readable label.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch01.calculator;

public enum CalculatorDerivativeStatus {
	RESET("reset"), 
	STATE_TREE_BUILD("state tree build"), 
	DERIV_PRICE_BUILD("derivative price build"), 
	DELTA_BUILD("delta build"), 
	RHO_BUILD("rho build");
	
	final String label;
	
	private CalculatorDerivativeStatus(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}

}
