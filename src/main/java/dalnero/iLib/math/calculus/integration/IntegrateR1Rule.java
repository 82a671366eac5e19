/*
 * Enumerates the one-dimensional integration rules, each tagged with a lowercase label, and parses
 * text back into a rule.
 */
package dalnero.iLib.math.calculus.integration;

public enum IntegrateR1Rule {

	
	RULE_RECTANGULAR("rectangular"), 
	RULE_TRAPEZOIDAL("trapezoidal"), 
	RULE_SIMPSON("simpson"), 
	UNDEF("undefined");

	/**
	 * getIntegrateR1Rule compares normalized input against this label, so a label that is not
	 * lowercase and trimmed could never match.
	 */
	final String label;


	private IntegrateR1Rule(String label){
		this.label = label;
	}


	/********************************************
	 * maps a case-insensitive label to its rule, UNDEF if none matches
	 */
	public static IntegrateR1Rule getIntegrateR1Rule(String type){
		// Lowercasing and trimming first lets " Simpson " match RULE_SIMPSON, and a null type
		// throws NullPointerException here.
		type = type.toLowerCase().trim();
		if(type.equals( RULE_RECTANGULAR.label)){
			return RULE_RECTANGULAR;
		} else if(type.equals( RULE_TRAPEZOIDAL.label)){
			return RULE_TRAPEZOIDAL;
		} else if(type.equals( RULE_SIMPSON.label)){
			return RULE_SIMPSON;
		}
		return UNDEF;
	}
	
	
}
