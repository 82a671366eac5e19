/*
 * Enumerates the two-dimensional integration rules with lowercase labels and parses text into
 * them. Only rectangular and trapezoidal are offered.
 */
package dalnero.iLib.math.calculus.integration;

public enum IntegrateR2Rule {

	
	RULE_RECTANGULAR("rectangular"), 
	RULE_TRAPEZOIDAL("trapezoidal"), 
	UNDEF("undefined");

	final String label;


	private IntegrateR2Rule(String label){
		this.label = label;
	}


	/********************************************
	 * maps a case-insensitive label to its rule, UNDEF if none matches
	 */
	public static IntegrateR2Rule getIntegrateR2Rule(String type){
		// Normalizing first lets "Trapezoidal " return RULE_TRAPEZOIDAL, while "simpson" falls
		// through to UNDEF.
		type = type.toLowerCase().trim();
		if(type.equals( RULE_RECTANGULAR.label)){
			return RULE_RECTANGULAR;
		} else if(type.equals( RULE_TRAPEZOIDAL.label)){
			return RULE_TRAPEZOIDAL;
		}
		return UNDEF;
	}
	
	
}
